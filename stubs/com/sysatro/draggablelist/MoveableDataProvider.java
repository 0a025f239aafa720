// Replacement for the draggable list library's data provider interface (com.sysatro.draggablelist):
// the rows of a DraggableGenericAdapter, which can move one row to another position.
package com.sysatro.draggablelist;

import java.util.Map;

public interface MoveableDataProvider {

	Map<String, ?> getItem(int index);

	int getCount();

	long getItemId(int index);

	void move(int positionStart, int positionEnd);
}
