/*
 * Immutable pair of a display name and a raw sound resource ID, shared by both lists and the
 * favourites table.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.activity.bean;

public class RingtoneModel {
    private final String ringName;
    private final int sound;

    public RingtoneModel(String ringName, int sound) {
        this.ringName = ringName;
        this.sound = sound;
    }

    public String getRingName() {
        return ringName;
    }

    public int getSound() {
        return sound;
    }
}
