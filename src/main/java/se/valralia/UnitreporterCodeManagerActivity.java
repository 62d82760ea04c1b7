package se.valralia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.List;

import se.valralia.dao.ButtonUtil;

/**
 * Screen for editing the stored unit buttons: rename, recolor, delete and add, each change written
 * to preferences straight away.
 */
public class UnitreporterCodeManagerActivity extends Activity {

	ButtonUtil bu;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);

		bu = new ButtonUtil(getBaseContext());

		// The adapter is backed by this same list, so every edit below changes both the list and
		// the stored button, then notifies the adapter.
		final List<AbstractListItem> buttonList = bu.getButttonsFromSettings(); 
		ListView lw = (ListView) findViewById(R.id.manager_ListView);
		final ArrayAdapter<AbstractListItem> dataAdapter = new ArrayAdapter<AbstractListItem>(this, R.layout.composite_list, buttonList) {
			@Override public View getView(int position, View convertView, ViewGroup parent) {
				//Re-use views
				final int fpos = position;
				final AbstractListItem item = buttonList.get(fpos);
				if(convertView==null) {
					convertView = getLayoutInflater().inflate(R.layout.composite_list, parent, false);
				}
				//Set text
				final EditText et = (EditText) convertView.findViewById(R.id.name);
				// Stores the field on key up, once the key has changed the text: a store on key down
				// rebinds the row before the key lands, and the rebind puts the old text back. It
				// reports the event as handled only for Enter going down, so other keys still reach
				// the field.
				et.setOnKeyListener(new View.OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if(event.getAction() == KeyEvent.ACTION_DOWN) return keyCode == KeyEvent.KEYCODE_ENTER;
						bu.remove(item.id);
						// Remove and create together replace the stored entry under the same id
						// with the current text and the item's color.
						bu.createButton(item.id, et.getText().toString(), item.color);
						buttonList.remove(fpos);
						// A fresh item goes in at the same position so the row keeps its place in
						// the list.
						buttonList.add(fpos, new AbstractListItem(item.id, item.color, et.getText().toString()));
						notifyDataSetChanged();	
						return ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER));
					}
				});
				// Runs after the listener is attached, but setText does not raise key events, so
				// filling the row does not rewrite the button.
				et.setText(item.name);

				//Set color 
				final Button col = (Button) convertView.findViewById(R.id.color);
				col.setBackgroundResource(ColorRes.getButtonResource(item.color));

				//Set delete button
				ImageButton del = (ImageButton) convertView.findViewById(R.id.delete);
				del.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						bu.remove(item.id);
						// Uses the position captured when this row was bound, so the row must be
						// rebound after any list change; notifyDataSetChanged does that.
						buttonList.remove(fpos);
						notifyDataSetChanged();
					}
				});

				//Pick a color
				col.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						//Input the alert dialog
						final CharSequence[] items = {"Blue", "Yellow", "Green", "Red"};
						AlertDialog.Builder builder = new AlertDialog.Builder(UnitreporterCodeManagerActivity.this);
						builder.setTitle("Pick a color");
						builder.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int itemClick) {
								// Dialog indexes follow the order of the items array; changing
								// that order means changing these branches too.
								if(itemClick == 0) {
									bu.remove(item.id);
									// The stored color, this button and the row's item change; the
									// name saved is the one this row was bound with.
									bu.createButton(item.id, item.name, -12280337);	 // Blue
									item.color = -12280337;
									col.setBackgroundResource(ColorRes.getButtonResource(-12280337));
								} else if(itemClick == 1){
									bu.remove(item.id);
									bu.createButton(item.id, item.name, -807397); // Yellow
									item.color = -807397;
									col.setBackgroundResource(ColorRes.getButtonResource(-807397));
								} else if(itemClick == 2){
									bu.remove(item.id);
									bu.createButton(item.id, item.name, -9386410); // Green
									item.color = -9386410;
									col.setBackgroundResource(ColorRes.getButtonResource(-9386410));

								} else if(itemClick == 3){
									bu.remove(item.id);
									bu.createButton(item.id, item.name, -1096636); // Red
									item.color = -1096636;
									col.setBackgroundResource(ColorRes.getButtonResource(-1096636));
								}
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});

				return convertView;
			}
		};

		lw.setAdapter(dataAdapter);

		ImageButton ib = (ImageButton) findViewById(R.id.mangeradd);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// New units start with the same blue value the color dialog uses for index 0.
				int id = bu.createButton("New Unit", -12280337); 
				buttonList.add(new AbstractListItem(id, -12280337, "New Unit"));
				dataAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
