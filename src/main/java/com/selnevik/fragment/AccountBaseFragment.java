package com.selnevik.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import com.selnevik.NativeAgent;
import com.selnevik.p70.R;

/**
 * Base of the account fragments, which share the title bar of the activity that hosts them.
 */
public class AccountBaseFragment extends Fragment implements View.OnClickListener {

	protected NativeAgent mApp = NativeAgent.getInstance();

	/** Resets the host's title bar before a fragment sets its own: right button hidden, no listeners. */
	protected void setActionTitle() {
		ImageButton left = (ImageButton) getActivity().findViewById(R.id.ip116s_title_left_imgb);
		ImageButton right = (ImageButton) getActivity().findViewById(R.id.ip116s_title_right_imgb);
		left.setOnClickListener(null);
		right.setOnClickListener(null);
		right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
	}
}
