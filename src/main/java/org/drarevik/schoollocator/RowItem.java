/*
 * Holds a row's display label and the index that adapters attach as its tag.
 */
package org.drarevik.schoollocator;

public class RowItem
{
    public int index;
    public String label;

    RowItem(int index, String label){
    	this.index = index;
        this.label = label;
    }
}
