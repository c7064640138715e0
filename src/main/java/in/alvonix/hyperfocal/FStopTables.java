/*
 * Holds the f-number scales for full, half and third stops, and maps a position on one scale to
 * the nearest position on another. Every array here is indexed first by scale type: 0 for full, 1
 * for half and 2 for third stops. Within a type, fNumberLabels and fNumberValues line up entry for
 * entry from f/1 to f/64. closestIndex lets a caller change scale while keeping the aperture about
 * the same.
 */
package in.alvonix.hyperfocal;

public class FStopTables {

    /**
     * Menu text for each scale type, in the same order as the tables below.
     */
    public static final String [] scaleNames = {
        "Use full f-stops",
        "Use 1/2 stops scale",
        "Use 1/3 stops scale"
    };

    public static final String [] scaleLabels = {
        "f-stops: full ",
        "f-stops: 1/2 ",
        "f-stops: 1/3 "
    };

    /**
     * One count per scale type, in the same order as scaleNames.
     */
    public static final int [] stopCounts = {
        6,
        12,
        18
    };

    /**
     * Display strings. Entry k matches fNumberValues at the same type and k, giving 13, 25 and 37
     * entries per scale.
     */
    public static final String [][] fNumberLabels = {
        // full stops
        { "f/1.0",  "f/1.4",  "f/2",
          "f/2.8",  "f/4",    "f/5.6",
          "f/8",    "f/11",   "f/16",
          "f/22",   "f/32",   "f/45",   "f/64"},

        // half stops
        { "f/1.0",  "f/1.2",  "f/1.4",   "f/1.7",   "f/2",    "f/2.4",  "f/2.8",
          "f/3.3",  "f/4",    "f/4.8",   "f/5.6",   "f/6.7",  "f/8",    "f/9.5",
          "f/11",   "f/13",   "f/16",    "f/19",    "f/22",   "f/27",   "f/32",
          "f/38",   "f/45",   "f/54",    "f/64" },

        // third stops
        { "f/1.0",  "f/1.1",  "f/1.2",  "f/1.4",   "f/1.6",   "f/1.8",  "f/2",    "f/2.2",
          "f/2.5",  "f/2.8",  "f/3.2",  "f/3.5",   "f/4",     "f/4.5",  "f/5.0",  "f/5.6",
          "f/6.3",  "f/7.1",  "f/8",    "f/9",     "f/10",    "f/11",   "f/13",   "f/14",
          "f/16",   "f/18",   "f/20",   "f/22",    "f/25",    "f/29",   "f/32",   "f/36",
          "f/40",   "f/45",   "f/51",   "f/57",    "f/64"}
    };

    /**
     * Entry k is 2^(k/2) for full stops, 2^(k/4) for half stops and 2^(k/6) for third stops,
     * rounded to float. The scales therefore meet at regular steps: full index 3, half index 6 and
     * third index 9 all hold 2.828427, which is labelled f/2.8.
     */
    public static final float [][] fNumberValues = {
        // full stops
        { 1.0F,        1.4142135F,  2.0F,
          2.828427F,   4.0F,        5.656854F,
          8.0F,        11.313708F,  16.0F,
          22.627417F,  32.0F,       45.254833F,
          64.0F },

        // half stops
        { 1.0F,        1.1892071F,  1.4142135F,  1.6817929F,  2.0F,        2.3784142F,  2.828427F,
          3.3635857F,  4.0F,        4.7568283F,  5.656854F,   6.7271714F,  8.0F,        9.513657F,
          11.313708F,  13.454343F,  16.0F,       19.027313F,  22.627417F,  26.908686F,  32.0F,
          38.054626F,  45.254833F,  53.81737F,   64.0F },

        // third stops
        { 1.0F,        1.122462F,   1.2599211F,  1.4142135F,  1.587401F,   1.7817974F,  2.0F,        2.244924F,
          2.5198421F,  2.828427F,   3.174802F,   3.5635948F,  4.0F,        4.489848F,   5.0396843F,  5.656854F,
          6.349604F,   7.1271896F,  8.0F,        8.979696F,   10.079369F,  11.313708F,  12.699208F,  14.254379F,
          16.0F,       17.959393F,  20.158737F,  22.627417F,  25.398417F,  28.508759F,  32.0F,       35.918785F,
          40.317474F,  45.254833F,  50.796833F,  57.017517F,  64.0F }
    };


    public static String [] tags = {
        "android", "tovik", "droid", "20", "selu", "zen",
    };

    /**
     * Method returns index in new lookup table
     * that is closest to given index in currently
     * used f-number scale.
     *
     * @param oldIndex index in current table
     * @param oldType  current scale type
     * @param newType  new scale type
     * @return int     index in new table
     */
    public static int closestIndex(int oldIndex, int oldType, int newType) {
        // identical scales
        if (oldType == newType) {
            // On the same scale no search is needed.
            return oldIndex;
        }
        // different scale
        int newIndex = 0;
        // The search starts with entry 0 of the new scale as the best match. Because the
        // comparison below is strict, a tie keeps the lower index. Types outside 0 to 2 or an
        // invalid oldIndex throw ArrayIndexOutOfBoundsException.
        float diff = Math.abs(
            FStopTables.fNumberValues[newType][0] -
            FStopTables.fNumberValues[oldType][oldIndex]
        );
        float d;
        // Example: half-stop index 3 (1.6817929) mapped to full stops gives differences of 0.68,
        // 0.27 and 0.32 for indices 0 to 2, and larger ones after that, so index 1 (f/1.4) is
        // returned.
        for (int i = 1; i < FStopTables.fNumberValues[newType].length; i++) {
            d = Math.abs(
                FStopTables.fNumberValues[newType][i] -
                FStopTables.fNumberValues[oldType][oldIndex]
            );
            if (d < diff) {
                // set new minimum
                diff = d;
                newIndex = i;
            }
        }
        return newIndex;
    }

}
