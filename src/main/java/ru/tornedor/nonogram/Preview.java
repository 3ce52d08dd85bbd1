package ru.tornedor.nonogram;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the player's marks of the field passed as Game.EXTRA_FIELD; Back closes the screen.
 */
public class Preview extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);

		Field field = (Field) getIntent().getSerializableExtra(Game.EXTRA_FIELD);
		((ImageView) findViewById(R.id.previewImage)).setImageDrawable(field.getFieldPreviewDrawable());

		findViewById(R.id.previewBack).setOnClickListener(this);
	}

	public void onClick(View v) {
		finish();
	}
}
