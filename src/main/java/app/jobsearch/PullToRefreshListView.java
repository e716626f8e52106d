/*
 * Turns a ListView into one with a refresh control in its header row. A tap on that row or a pull
 * gesture can trigger a refresh. dispatchTouchEvent measures each drag from the last ACTION_DOWN,
 * pads the header by half the drag and flips the label between pull and release. On lift in the
 * release state, or on a tap, refresh() shows the refreshing label and calls the listener. The
 * label id kept in state is the only state these paths share, and setState keeps the text, arrow
 * image and progress view matching it. The owner must call onRefreshComplete to leave the
 * refreshing state.
 */
package app.jobsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose first row is the pull_to_refresh_header. Tapping the header, or pulling the
 * list down past the header and letting go, shows the refreshing label and calls
 * OnRefreshListener.onRefresh(); onRefreshComplete() puts the tap label back.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onRefreshListener;
	private View header;
	private TextView headerText;
	/** The label's string id stands for the header's state. */
	private int state;
	/**
	 * Y of the last ACTION_DOWN; every later move and lift measures its pull from here.
	 */
	private float startY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		addHeaderView(header);
		// Called after the header exists so the image and progress views already match the tap
		// label before any touch.
		setState(R.string.pull_to_refresh_tap_label);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		setState(R.string.pull_to_refresh_tap_label);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Worked out before the switch, so on ACTION_DOWN it still uses the previous startY; that
		// case ignores it.
		int pulled = (int) (event.getY() - startY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward drag while the first row is visible counts as a pull. Example: an
			// unpadded header 60 px tall and a 150 px drag give top padding 75 and, since 150 >
			// 60, the release label; a 50 px drag stays on the pull label.
			if (getFirstVisiblePosition() == 0 && pulled > 0) {
				// Subtracting the top padding set by earlier moves gives the header's unpadded
				// height.
				int headerHeight = header.getHeight() - header.getPaddingTop();
				header.setPadding(0, pulled / 2, 0, 0);
				setState(pulled > headerHeight ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			header.setPadding(0, 0, 0, 0);
			if (state == R.string.pull_to_refresh_release_label
					&& event.getAction() == MotionEvent.ACTION_UP) {
				// The pull is not also a tap on the header or a row.
				event.setAction(MotionEvent.ACTION_CANCEL);
				refresh();
			} else if (state != R.string.pull_to_refresh_refreshing_label) {
				setState(R.string.pull_to_refresh_tap_label);
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private void refresh() {
		setState(R.string.pull_to_refresh_refreshing_label);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	private void setState(int label) {
		state = label;
		headerText.setText(label);
		boolean pulling = label == R.string.pull_to_refresh_pull_label
				|| label == R.string.pull_to_refresh_release_label;
		header.findViewById(R.id.pull_to_refresh_image).setVisibility(pulling ? VISIBLE : GONE);
		header.findViewById(R.id.pull_to_refresh_progress).setVisibility(
				label == R.string.pull_to_refresh_refreshing_label ? VISIBLE : GONE);
	}
}
