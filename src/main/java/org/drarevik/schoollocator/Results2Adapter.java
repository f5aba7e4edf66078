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

public class Results2Adapter extends ArrayAdapter<RowItem> implements SectionIndexer {
	Context context;
	int mode;
	
	public Results2Adapter(Context context, int resourceId, RowItem items[], int mode) {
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
			// Every section clamps to 0, so vigIndexes is only read at its first entry.
			if(section >= 1) {
				section = 0;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.vigIndexes[section];
		}
		else {
			section = _section;
			// The bound 3 must match the length of vipIndexes.
			if(section >= 3) {
				section = 2;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.vipIndexes[section];
		}
		return index;
	}

	@Override
	public int getSectionForPosition(int position) {
		int index;
		if(mode == 0) {
			index = Arrays.binarySearch(SplashScreen.vigIndexes, position);			
			// A miss gives -(insertion point) - 1, which maps position to the section starting at
			// or before it. For {0, 3, 6} and position 4, the search returns -3 and the section is
			// 1. vigIndexes and vipIndexes must stay sorted ascending.
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		else {
			index = Arrays.binarySearch(SplashScreen.vipIndexes, position);			
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		return index;
	}

	@Override
	public Object[] getSections() {
		if(mode == 0) {
			return SplashScreen.vigNames;
		}
		else {
			return SplashScreen.vipNames;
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
				// The slot written in initialPositions depends on startPage, so it is assigned
				// first.
				Home.startPage = mode;
				Intent intent = new Intent(context,ResultsActivity2.class);
				Home.initialPositions[Home.startPage] = currentIndex;
				intent.putExtra("position",currentIndex);			
				context.startActivity(intent);
			}

		});
		return itemView;
	}
}
