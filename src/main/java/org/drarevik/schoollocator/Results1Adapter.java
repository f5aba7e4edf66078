/*
 * Binds an array of RowItem entries to the rows of a fast-scrolling list and opens
 * ResultsActivity1 when a row is tapped. The mode field picks which SplashScreen tables back the
 * section index: the mahag tables for mode 0 and the mahap ones for any other value. The two index
 * methods convert between section numbers and first positions in those tables. A click records the
 * mode and the item's index in Home's static fields before starting the activity.
 */
package org.drarevik.schoollocator;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Arrays;

public class Results1Adapter extends ArrayAdapter<RowItem> implements SectionIndexer {
	Context context;
	int mode;
	
	public Results1Adapter(Context context, int resourceId, RowItem items[], int mode) {
		super(context, resourceId, items);
		this.context = context;
		this.mode = mode;
	}

	@Override
	public int getPositionForSection(int _section) {
		int section, index;
		// clamp the section into the range of the index table
		if(mode == 0) {
			section = _section;
			// The bound 28 must match the length of mahagIndexes.
			if(section >= 28) {
				section = 27;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.mahagIndexes[section];
		}
		else {
			section = _section;
			// In any mode but 0 every section clamps to 0, so only the first mahapIndexes entry is
			// ever read.
			if(section >= 1) {
				section = 0;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.mahapIndexes[section];
		}
		return index;
	}

	@Override
	public int getSectionForPosition(int position) {
		int index;
		if(mode == 0) {
			index = Arrays.binarySearch(SplashScreen.mahagIndexes, position);			
			// A miss becomes insertion point minus one. With a table of {0, 4, 9} and position 6,
			// the search returns -3, and -(-3)-2 gives section 1, the section that starts at or
			// before position 6.
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		else {
			index = Arrays.binarySearch(SplashScreen.mahapIndexes, position);			
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		return index;
	}

	@Override
	public Object[] getSections() {
		if(mode == 0) {
			return SplashScreen.mahagNames;
		}
		else {
			return SplashScreen.mahapNames;
		}
	}
	
	@Override
	public View getView(int position, View itemView, ViewGroup parent)
	{		
		if (itemView == null)
			itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_row, null);

		RowItem rowItem = getItem(position);

		if (rowItem!=null) {
			TextView tv_rowItem = itemView.findViewById(R.id.txtRow);
			if  (tv_rowItem != null)
			{
				tv_rowItem.setText(rowItem.label);
				tv_rowItem.setTag(rowItem.index);
				itemView.setTag(rowItem.index);
			}

		}
		itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clickedView) {
				int currentIndex = (Integer) clickedView.getTag();
				Home.startPage = mode;
				Intent intent = new Intent(context,ResultsActivity1.class);
				Home.initialPositions[Home.startPage] = currentIndex;				
				intent.putExtra("position",currentIndex);			
				context.startActivity(intent);
			}

		});
		return itemView;
	}
}
