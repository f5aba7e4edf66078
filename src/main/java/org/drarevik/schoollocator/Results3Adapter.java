/*
 * Backs a sectioned list of RowItem rows with fast-scroll lookups and opens ResultsActivity3 when
 * a row is tapped. Mode 0 uses the vedg index and name tables from SplashScreen, and any other
 * mode uses the vedp ones. getPositionForSection clamps a section and returns its first position,
 * and getSectionForPosition searches the same sorted table the other way. The click handler stores
 * the mode and the tapped item's index in Home before launching the activity.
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

public class Results3Adapter extends ArrayAdapter<RowItem> implements SectionIndexer {
	Context context;
	int mode;
	
	public Results3Adapter(Context context, int resourceId, RowItem items[], int mode) {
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
			// A section above the bound maps to the last slot, so section 7 in mode 0 reads
			// vedgIndexes[2]. vedgIndexes therefore needs at least three entries and vedpIndexes
			// at least two.
			if(section >= 3) {
				section = 2;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.vedgIndexes[section];
		}
		else {
			section = _section;
			if(section >= 2) {
				section = 1;
			}
			if(section < 0) {
				section = 0;
			}
			index = SplashScreen.vedpIndexes[section];
		}
		return index;
	}

	@Override
	public int getSectionForPosition(int position) {
		int index;
		if(mode == 0) {
			index = Arrays.binarySearch(SplashScreen.vedgIndexes, position);			
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		else {
			index = Arrays.binarySearch(SplashScreen.vedpIndexes, position);			
			if(index < 0) {
				index = (-index) - 2;
			}
		}
		return index;
	}

	@Override
	public Object[] getSections() {
		if(mode == 0) {
			return SplashScreen.vedgNames;
		}
		else {
			return SplashScreen.vedpNames;
		}
	}
	
	@Override
	public View getView(int position, View itemView, ViewGroup parent)
	{		
		// A recycled row is reused as is; only a null one is inflated from item_row, with no
		// parent.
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
				Intent intent = new Intent(context,ResultsActivity3.class);
				Home.initialPositions[Home.startPage] = currentIndex;
				intent.putExtra("position",currentIndex);			
				context.startActivity(intent);
			}

		});
		return itemView;
	}
}
