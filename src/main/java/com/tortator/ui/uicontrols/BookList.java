/*
 * Wraps the ListView from the booklist layout in a FrameLayout and feeds it through a
 * BookListAdapter. That adapter is created on the first setAdapterListener call and reused after
 * that. Other calls forward to the adapter (loading state, data-change notices, renderer choice)
 * or adjust the list itself: a footer spacer, an empty view, a selected row, and an optional
 * resize to full content height. At construction the fast-scroll thumb drawable is swapped by
 * reflection.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortator.R;

import java.lang.reflect.Field;

public class BookList extends FrameLayout {
	ListView listView;
	/**
	 * When true, refreshItemView resizes the list to the full height of its rows.
	 */
	private boolean fitHeightToContent = false;
	private BookListAdapter adapter;
	
	public BookList(Context context) {
		this(context, null);
	}
	
	public BookList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.booklist, this, true);
		
		listView = (ListView) findViewById(R.id.booklistview);
		listView.setVerticalFadingEdgeEnabled(false);

		// Replace the fast scroller's thumb drawable through reflection
		try {
			Field field = AbsListView.class.getDeclaredField("mFastScroller");
			field.setAccessible(true);
			Object mFastScroller = field.get(listView);
			field = field.getType().getDeclaredField("mThumbDrawable");
			field.setAccessible(true);
			Drawable scrollbar = (Drawable)field.get(mFastScroller);
			field.set(mFastScroller, getResources().getDrawable(R.drawable.scrollbar_handle_accelerated_anim2));

		} catch (Exception e) {
		} catch (Error e) {
		}
	}
	
	protected ItemRenderer createItemRenderer(int type) { return null; }
	
	/**
	 * Later calls keep the same adapter and only replace its items.
	 */
	public void setAdapterListener(ItemList dataSource) {
		if (adapter == null) {
			adapter = new BookListAdapter(this);
		}
		adapter.setItems(dataSource);
	}
	
	public void setLoadingState(boolean loadingState) {
		if (adapter != null) {
			adapter.clearItems(loadingState);
		}
	}
	
	public ListView getListView() {
		return listView;
	}
	
	public void stopLoading() {
		setLoadingState(false);
	}
	
	/**
	 * Adds a transparent, non-clickable footer of the given height and grows the empty container's
	 * bottom padding by the same amount. Each call adds another footer and adds to the padding
	 * again.
	 */
	public void addFooterSpace(int actionBarHeight) {
		if (listView != null) {
			TextView footerView = new TextView(getContext());
			footerView.setBackgroundColor(Color.TRANSPARENT);
			footerView.setHeight(actionBarHeight);
			footerView.setClickable(false);

			listView.addFooterView(footerView);
			listView.setFooterDividersEnabled(false);
			
			View emptyView = findViewById(R.id.emptycontainer);
			emptyView.setPadding(0, 0, 0, emptyView.getPaddingBottom() + actionBarHeight);
		}
	}
	
	public ItemList getDataSource() {
		return (adapter != null) ? adapter.items : null;
	}
	
	/**
	 * Reads adapter with no null check, so setAdapterListener must have run first. A position
	 * outside the items gives null.
	 */
	public ListItem getItem(int position) {
		return (position >= 0 && position < adapter.items.size()) ? adapter.items.get(position) : null;
	}

	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	}
	
	public void refreshItemView(int style) {
		if (adapter != null) {
			adapter.selectRenderer(listView, style);
			
			if (fitHeightToContent) {
				setListViewHeightBasedOnChildren();
			}
		}
	}
	
	public void setEmptyView(int imageId) {
		if (listView != null) {
			listView.setEmptyView(findViewById(R.id.emptycontainer));
			ImageView imageView = (ImageView)findViewById(R.id.emptyimage);
			imageView.setImageResource(imageId);
		}
	}

	/**
	 * measure(0, 0) measures each row with UNSPECIFIED width and height. Dividers sit only between
	 * rows, so 3 rows of 50 px with 2 px dividers give 150 + 2 * 2 = 154.
	 */
	public void setListViewHeightBasedOnChildren() {
	    ListAdapter listAdapter = getListView().getAdapter(); 
	    if (listAdapter != null) {
	        int totalHeight = 0;
	        for (int i = 0; i < listAdapter.getCount(); i++) {
	            View listItem = listAdapter.getView(i, null, listView);
	            listItem.measure(0, 0);
	            totalHeight += listItem.getMeasuredHeight();
	        }
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
	        listView.setLayoutParams(params);
	    }
	}
	
	public void setSelectionItem(int index) {
		if (index >= 0 && listView != null) {
			listView.setSelection(index);
			// getChildAt takes an on-screen position, so the index is made relative to the first
			// visible row. If that row is not laid out yet the result is null and focus is
			// skipped.
			View itemSelected = listView.getChildAt(index - listView.getFirstVisiblePosition());
			
			if (itemSelected != null) {
				itemSelected.requestFocus();
			}
		}
	}
}
