/*
 * Fills a sectioned list with RowItem labels and opens ResultsActivity4 on a tap. Both mode
 * branches read the same pustak index and name tables from SplashScreen. Mode therefore only sets
 * Home.startPage and picks which slot of Home.initialPositions is written. Section lookups clamp
 * into that table or binary-search it, and the click handler passes the tapped item's index to the
 * activity as the position extra.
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

public class Results4Adapter extends ArrayAdapter<RowItem> implements SectionIndexer {
	Context context;
	int mode;
	
	public Results4Adapter(Context context, int resourceId, RowItem items[], int mode) {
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
			// Sections above 9 map to 9, so pustakIndexes must hold at least ten entries.
			if(section >= 10) {
				section = 9;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.pustakIndexes[section];
		}
		else {
			section = _section;
			if(section >= 10) {
				section = 9;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.pustakIndexes[section];
		}
		return index;
	}

	@Override
	public int getSectionForPosition(int position) {
		int index;
		if(mode == 0) {
			index = Arrays.binarySearch(SplashScreen.pustakIndexes, position);			
			// An exact match returns that entry's section. For a table of {0, 2, 8} and position
			// 5, the miss gives -3, and -(-3)-2 yields section 1.
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		else {
			index = Arrays.binarySearch(SplashScreen.pustakIndexes, position);			
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		return index;
	}

	@Override
	public Object[] getSections() {
		if(mode == 0) {
			return SplashScreen.pustakNames;
		}
		else {
			return SplashScreen.pustakNames;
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
				Intent intent = new Intent(context,ResultsActivity4.class);
				Home.initialPositions[Home.startPage] = currentIndex;
				intent.putExtra("position",currentIndex);			
				context.startActivity(intent);
			}

		});
		return itemView;
	}
}
