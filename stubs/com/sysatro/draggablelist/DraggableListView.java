// Replacement for the draggable list library's list view (com.sysatro.draggablelist): while
// dragging is on, a touch drag moves the touched row one neighbour at a time through the
// DraggableGenericAdapter, showing the dragged row in the hover colour and alpha.
package com.sysatro.draggablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DraggableListView extends ListView {

	private int hoverColor = 0x8033B5E5;
	private float hoverAlpha = 0.5f;
	private boolean dragStatus = false;
	private int dragPosition = INVALID_POSITION;

	public DraggableListView(Context context) {
		super(context);
	}

	public DraggableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHoverColor(int color) {
		hoverColor = color;
	}

	public void setHoverAlpha(float alpha) {
		hoverAlpha = alpha;
	}

	public boolean getDragStatus() {
		return dragStatus;
	}

	public void setDragStatus(boolean status) {
		dragStatus = status;
		if (!status) {
			endDrag();
		}
	}

	private DraggableGenericAdapter draggableAdapter() {
		ListAdapter adapter = getAdapter();
		return adapter instanceof DraggableGenericAdapter ? (DraggableGenericAdapter) adapter : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragStatus && draggableAdapter() != null) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		DraggableGenericAdapter adapter = draggableAdapter();
		if (!dragStatus || adapter == null) {
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragPosition = pointToPosition(x, y);
			showHover();
			return true;
		case MotionEvent.ACTION_MOVE:
			int target = pointToPosition(x, y);
			if (dragPosition != INVALID_POSITION && target != INVALID_POSITION) {
				// One neighbour at a time, so a swap-based provider ends in the right order.
				while (dragPosition < target) {
					adapter.move(dragPosition, dragPosition + 1);
					dragPosition++;
				}
				while (dragPosition > target) {
					adapter.move(dragPosition, dragPosition - 1);
					dragPosition--;
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			return true;
		default:
			return true;
		}
	}

	private void endDrag() {
		if (dragPosition != INVALID_POSITION) {
			dragPosition = INVALID_POSITION;
			DraggableGenericAdapter adapter = draggableAdapter();
			if (adapter != null) {
				// Re-binding gives every row its normal look back.
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void showHover() {
		if (dragPosition == INVALID_POSITION) {
			return;
		}
		View row = getChildAt(dragPosition - getFirstVisiblePosition());
		if (row != null) {
			row.setBackgroundColor(hoverColor);
			row.setAlpha(hoverAlpha);
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Rows are re-bound after each move; the dragged row gets its hover look again.
		showHover();
	}
}
