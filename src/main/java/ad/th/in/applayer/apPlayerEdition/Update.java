/*
 * Shows the activity_update layout without a title bar and gives the builder the havenewversion
 * text and a buttonupdate click listener. That listener opens this app's store page and then
 * finishes the activity, whether or not a store app could be started.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

public class Update extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which is why this call comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		
		android.support.v7.app.b.a builder = new android.support.v7.app.b.a(this);
		builder.a(true);
		builder.b(getString(R.string.havenewversion));
		builder.a(getString(R.string.buttonupdate), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String appName = getApplicationContext().getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens the store page for this app's own package; with no app to handle a market
				// link, a message says so.
				intent.setData(Uri.parse("market://details?id="+appName));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), getString(R.string.nostore), Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		});
		
		builder.c();
	}


	
}
