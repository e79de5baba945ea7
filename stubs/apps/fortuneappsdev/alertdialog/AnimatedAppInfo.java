// Stand-in for the maker's dialog library, which is not served: one app that the exit dialog offers.
package apps.fortuneappsdev.alertdialog;

public class AnimatedAppInfo {
    final String name;
    final int icon;
    final String packageName;

    public AnimatedAppInfo(String name, int icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }
}
