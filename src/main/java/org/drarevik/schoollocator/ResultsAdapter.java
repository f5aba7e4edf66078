/*
 * Adapter for a fast-scrolling list of RowItem entries that opens ResultsActivity when a row is
 * tapped. In mode 0, section lookups use SplashScreen's vgIndexes and vgNames; in any other mode
 * they use unusedIndexes and unusedNames. Each bound row carries its item's index as a tag. The
 * click handler copies that tag into Home.initialPositions for the current mode and into the
 * intent's position extra.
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

public class ResultsAdapter extends ArrayAdapter<RowItem> implements SectionIndexer {
	Context context;
	int mode;
	
	public ResultsAdapter(Context context, int resourceId, RowItem items[], int mode) {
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
			// Mode 0 allows sections 0 to 31, so vgIndexes needs at least 32 entries.
			if(section >= 32) {
				section = 31;
			}
			if(section < 0) {
				section = 0;
			}			
			index = SplashScreen.vgIndexes[section];
		}
		else {
			section = _section;
			// Every nonnegative section first becomes -1 and then 0, so any input reads
			// unusedIndexes[0].
			if(section >= 0) {
				section = -1;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.unusedIndexes[section];
		}
		return index;
	}

	@Override
	public int getSectionForPosition(int position) {
		int index;
		if(mode == 0) {
			index = Arrays.binarySearch(SplashScreen.vgIndexes, position);			
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		else {
			index = Arrays.binarySearch(SplashScreen.unusedIndexes, position);			
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		return index;
	}

	@Override
	public Object[] getSections() {
		if(mode == 0) {
			return SplashScreen.vgNames;
		}
		else {
			return SplashScreen.unusedNames;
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
				// startPage is set first because it selects the initialPositions slot written just
				// below. That array needs a slot for each mode value in use.
				Home.startPage = mode;
				Intent intent = new Intent(context,ResultsActivity.class);
				Home.initialPositions[Home.startPage] = currentIndex;
				intent.putExtra("position",currentIndex);			
                context.startActivity(intent);
			}

		});
		return itemView;
	}
}
