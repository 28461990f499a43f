package com.jp.lettretype;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.jp.lettretype.data.LetterDatabase;
import com.jp.lettretype.loader.RawQueryLoader;

/**
 * A list fragment representing a list of Items. This fragment also supports
 * tablet devices by allowing list items to be given an 'activated' state upon
 * selection. This helps indicate which item is currently being viewed in a
 * {@link ItemDetailFragment}.
 * <p>
 * Activities containing this fragment MUST implement the
 * {@link ItemSelectionListener} interface.
 */
public class ItemListFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks {

	/**
	 * The serialization (saved instance state) Bundle key representing the
	 * activated item position. Only used on tablets.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	/**
	 * The fragment's current callback object, which is notified of list item
	 * clicks.
	 */
	private ItemSelectionListener callbacks = DUMMY_CALLBACKS;

	/**
	 * The current activated item position. Only used on tablets.
	 */
	private int activatedPosition = ListView.INVALID_POSITION;
	/**
	 * Created in onActivityCreated before initLoader, because onCreateLoader reads it.
	 */
	private LetterDatabase letterRepository;
	private SimpleCursorAdapter adapter;

	/**
	 * A callback that does nothing, used while the fragment is not attached
	 * to an activity.
	 */
	private static ItemSelectionListener DUMMY_CALLBACKS = new NoOpStringCallback();

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ItemListFragment() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Restore the previously serialized activated item position.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof ItemSelectionListener)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}

		callbacks = (ItemSelectionListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		callbacks = DUMMY_CALLBACKS;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);
		// Notify the active callbacks interface (the activity, if the
		// fragment is attached to one) that an item has been selected.
		callbacks.onItemSelected(String.valueOf(id));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is written when no row is activated, so a restore leaves the list unchecked.
		if (activatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, activatedPosition);
		}
	}

	/**
	 * Turns on activate-on-click mode. When this mode is on, list items will be
	 * given the 'activated' state when touched.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, ListView will automatically
		// give items the 'activated' state when touched.
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}

	private void setActivatedPosition(int position) {
		if (position == ListView.INVALID_POSITION) {
			// Unchecks the previously activated row, since INVALID_POSITION itself is not a row.
			getListView().setItemChecked(activatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}

		activatedPosition = position;
	}

	@Override
	public Loader onCreateLoader(int loaderId, Bundle args) {

		Loader result = null;
		switch (loaderId) {
		// -1 is the only loader id this fragment starts, in onActivityCreated. Any other id yields
		// null.
		case -1:
			result = new RawQueryLoader(getActivity().getApplicationContext(), letterRepository,
					letterRepository.getAllLettersQuery(), null);
			break;

		}

		return result;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The cast holds because the only loader created here returns a Cursor.
		swapCursor(loader, (Cursor) data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Resources resources = getResources();
		AssetManager assets = getActivity().getAssets();
		letterRepository = new LetterDatabase(getActivity().getApplicationContext(), assets, resources);
		// Runs after the repository exists. initLoader reuses a loader with the same id after a
		// configuration change instead of creating a new one.
		getLoaderManager().initLoader(-1, null, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter starts with no cursor, and rows appear once onLoadFinished swaps one in.
		// Column names come from string resources and must match the query's columns. They are
		// bound by position: the category name to R.id.category_name, the letter name to R.id.name.
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.letter_row, null,
				new String[] { getString(R.string.categ_name_column),
						getString(R.string.name_column) }, new int[] {
						R.id.category_name, R.id.name }, 0);
		setListAdapter(adapter);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		((SimpleCursorAdapter) getListAdapter()).swapCursor(null);
	}

	public void swapCursor(Loader loader, Cursor newCursor) {
		((SimpleCursorAdapter) getListAdapter()).swapCursor(newCursor);
	}
}
