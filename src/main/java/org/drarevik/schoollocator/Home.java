package org.drarevik.schoollocator;

/**
 * What the list adapters note when a row is tapped. The detail screens read startPage to pick the
 * table, and MainActivity opens on that page.
 */
public class Home {
    /** The page a row was last opened from: 0 for School1, 1 for School2. */
    public static int startPage = 0;
    /** The id of the row last opened, one slot per page. */
    public static int[] initialPositions = new int[2];
}
