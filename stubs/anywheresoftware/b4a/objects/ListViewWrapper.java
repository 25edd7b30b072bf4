// Stand-in for the B4A runtime's ListView: single-line items drawn after the SingleLineLayout's label.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows raise no ItemClick or ItemLongClick event in this stub, unlike the B4A ListView.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
	private SingleLineLayout singleLine;
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView template = singleLine.Label.getObject();
			TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
			row.setText(items.get(position));
			row.setTextSize(0, template.getTextSize());
			row.setTextColor(template.getTextColors());
			row.setTypeface(template.getTypeface());
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					singleLine.itemHeight > 0 ? singleLine.itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
			return row;
		}
	};

	/** The look of single-line items: their height and the label they copy. */
	public static class SingleLineLayout {
		public final LabelWrapper Label = new LabelWrapper();
		int itemHeight;

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	@Override
	public void setObject(ListView listView) {
		super.setObject(listView);
		singleLine = new SingleLineLayout();
		singleLine.Label.setObject(new TextView(listView.getContext()));
		listView.setAdapter(adapter);
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public void AddSingleLine(CharSequence text) {
		items.add(text);
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}

	public void SetSelection(int position) {
		getObject().setSelection(position);
	}

	public void setFastScrollEnabled(boolean enabled) {
		getObject().setFastScrollEnabled(enabled);
	}
}
