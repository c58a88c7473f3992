/*
 * Groups of integer ids held as public static arrays. The arrays are mutable, so writing to an
 * element changes it for every reader. firstIds and fifthIds both begin with 16843173.
 */
package resources;

public final class StyleableIds {

    /**
     * The entries in every array here are in ascending order; inserting an id shifts the position
     * of each entry after it.
     */
    public static final int[] firstIds = new int[]{
            16843173,
            16843551,
            16844359,
            2130903086,
            2130903543
    };

    public static final int[] secondIds = new int[]{
            2130903454,
            2130903455,
            2130903456,
            2130903457,
            2130903458,
            2130903459,
            2130903460
    };

    public static final int[] thirdIds = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903452,
            2130903461,
            2130903462,
            2130903463,
            2130904007
    };

    public static final int[] fourthIds = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] fifthIds = new int[]{
            16843173,
            16844052
    };

}
