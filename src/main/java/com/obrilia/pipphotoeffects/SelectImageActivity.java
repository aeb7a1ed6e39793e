/*
 * Runs the app's start screen. The user takes a camera photo or picks one from the gallery, and
 * onActivityResult passes the resulting Uri to SelectMagazine. The screen also fills up to six
 * promotion tiles for other apps, taken from AppsAdTable when it has rows and otherwise fetched as
 * JSON by GetAppDetails, whose CallingImage task downloads the icons, stores every app in the
 * table and then fills the tiles. Both paths share the parallel lists app_names, Images, slnos and
 * appurls, which the tile click handlers read by position. Banner, interstitial and StartApp ads
 * are started in onCreate, and the StartApp ad is tied to resume, pause and the back key.
 */
package com.obrilia.pipphotoeffects;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrilia.pipphotoeffects.bean.AppsAdBean;
import com.obrilia.pipphotoeffects.broadcastReceiver.MyBroadCastReceiver;
import com.obrilia.pipphotoeffects.database.AppsAdTable;
import com.obrilia.pipphotoeffects.database.DatabaseHelper;
import com.obrilia.pipphotoeffects.database.SaveConfigId;
import com.obrilia.pipphotoeffects.utils.Apis;
import com.obrilia.pipphotoeffects.utils.ConnectionDetector;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectImageActivity extends Activity {
	GridView gview;
	
	/**
	 * Request code for the gallery pick; onActivityResult tells it apart from CAMERA_REQUEST
	 * (1888) by this value.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Static, and set by the camera button before the camera starts, because the camera's result
	 * handling reads the Uri back from here rather than from the returned intent; a gallery pick
	 * overwrites it with the picked Uri.
	 */
	public static Uri imageUri;
	private static final int CAMERA_REQUEST = 1888; 
	private ImageView image;
	/**
	 * app_names, slnos, appurls, Images and packages are parallel: index i in each describes the
	 * same promoted app, and tile i+1 shows and opens that entry.
	 */
	ArrayList<String> app_names;
	ArrayList<String> app_contents;
	ArrayList<String> slnos;
	ArrayList<String> appurls;
	/**
	 * Maps an app name to its [name, url, slno] list; an app with a repeated name replaces the
	 * earlier entry.
	 */
	HashMap<String,ArrayList<String>> apps;
	private boolean first=false;
	DatabaseHelper dbHelper;
	AppsAdTable appadtable;
	ConnectionDetector detectconnection;
	SaveConfigId saveconfig;
	SingleListAdapter sla;
	ArrayList<Bitmap> Images;
	ImageView iv1,iv2,iv3,iv4,iv5,iv6;
	TextView tv1,tv2,tv3,tv4,tv5,tv6;
	LinearLayout linear1,linear2,linear3,linear4,linear5,linear6;
	private StartAppAd startAppAd;
	String PACKAGE_NAME;
	ArrayList<String> packages;
	AppsAdBean appadbean;
	/**
	 * Full icon URLs built by GetAppDetails, in the same order as app_names; CallingImage
	 * downloads them in this order.
	 */
	ArrayList<String> app_imageUrls;
	GetParser gp;
	/**
	 * Holds the most recently downloaded icon; it is written from CallingImage's background
	 * thread.
	 */
	Bitmap bmp;
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		// Orientation is fixed before super.onCreate so the screen is never built in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		 super.onCreate(savedInstanceState);
		 // The SDK is initialised before the StartAppAd below is created and before onResume,
		 // onPause and onBackPressed forward to it.
		 StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
	     setContentView(R.layout.selectimage);
		 startAppAd = new StartAppAd(this);
		 linear1=(LinearLayout)findViewById(R.id.linear1_1);
		 linear2=(LinearLayout)findViewById(R.id.linear1_2);
		 linear3=(LinearLayout)findViewById(R.id.linear1_3);
		 linear4=(LinearLayout)findViewById(R.id.linear2_1);
		 linear5=(LinearLayout)findViewById(R.id.linear2_2);
		 linear6=(LinearLayout)findViewById(R.id.linear2_3);
		 iv1=(ImageView)findViewById(R.id.iv1);
		 iv2=(ImageView)findViewById(R.id.iv2);
		 iv3=(ImageView)findViewById(R.id.iv3);
		 iv4=(ImageView)findViewById(R.id.iv4);
		 iv5=(ImageView)findViewById(R.id.iv5);
		 iv6=(ImageView)findViewById(R.id.iv6);
		 tv1=(TextView)findViewById(R.id.textview1);
		 tv2=(TextView)findViewById(R.id.textview2);
		 tv3=(TextView)findViewById(R.id.textview3);
		 tv4=(TextView)findViewById(R.id.textview4);
		 tv5=(TextView)findViewById(R.id.textview5);
		 tv6=(TextView)findViewById(R.id.textview6);
		 
			// Final so the anonymous listener can reach it; the interstitial is shown as soon as
			// it loads, once per onCreate.
			final InterstitialAd mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
			  
		  	mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// show is called only when isLoaded is true, so a load that ends without
						// an ad does not trigger show.
						if (mInterstitial.isLoaded()) {
							mInterstitial.show();
						} 
					}
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}
		  	});
				 
		  	AdRequest adRequest1 = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequest1);
			
	     AdView adView = (AdView) findViewById(R.id.adView);
    	 AdRequest adRequest_banner = new AdRequest.Builder().build();
      	 adView.loadAd(adRequest_banner);

		gview = (GridView) findViewById(R.id.gridview);
		
		app_names=new ArrayList<String>();
		Images=new ArrayList<Bitmap>();
		slnos=new ArrayList<String>();
		appurls=new ArrayList<String>();
		packages=new ArrayList<String>();
		apps=new HashMap<String, ArrayList<String>>();
		// Used by GetAppDetails to leave this app itself out of the promoted list.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		Log.i("test","the package name is "+PACKAGE_NAME);
		app_imageUrls =new ArrayList<String>();
		dbHelper=new DatabaseHelper(SelectImageActivity.this);
		appadtable=new AppsAdTable();
		detectconnection=new ConnectionDetector(SelectImageActivity.this);
		saveconfig=new SaveConfigId();
		// With stored rows the tiles are filled at once from the table; with none, the list is
		// fetched only when online, so an offline first launch leaves the tiles empty and without
		// listeners.
		if(appadtable.Count(SelectImageActivity.this)!=0){
			ArrayList<AppsAdBean> retreivedappaddetails = appadtable.retreiveAppAddetails(SelectImageActivity.this);
			for (AppsAdBean bean : retreivedappaddetails) {
				// A new list for each bean, so every map entry keeps its own three values.
				app_contents = new ArrayList<String>();
				String appname = bean.getAppname();
				String apppackage = bean.getApppackage();
				String appurl = bean.getAppurl();
				String srlno = bean.getSlno();
				Bitmap bmp = bean.getAppicon();
				Log.i("test", "the app contents are " + appname + " "
					+ apppackage + " " + appurl + " " + srlno + " " + bmp);
				app_names.add(appname);
				Images.add(bmp);
				slnos.add(srlno);
				appurls.add(appurl);
				app_contents.add(appname);
				app_contents.add(appurl);
				app_contents.add(srlno);
				apps.put(appname, app_contents);
			}
				// The repeating alarm is scheduled whenever promotion data is present, on this
				// path and after a download.
				AlarmService();
				// Each tile is filled only if that many apps exist; with four rows tiles 1–4 get
				// an icon and name, and tiles 5 and 6 keep their layout defaults.
				if (app_names.size() > 0) {
				iv1.setImageBitmap(Images.get(0));
				tv1.setText(app_names.get(0));
				}
				if (app_names.size() > 1) {
				iv2.setImageBitmap(Images.get(1));
				tv2.setText(app_names.get(1));
				}
				if (app_names.size() > 2) {
				iv3.setImageBitmap(Images.get(2));
				tv3.setText(app_names.get(2));
				}
				if (app_names.size() > 3) {
				iv4.setImageBitmap(Images.get(3));
				tv4.setText(app_names.get(3));
				}
				if (app_names.size() > 4) {
				iv5.setImageBitmap(Images.get(4));
				tv5.setText(app_names.get(4));
				}
				if (app_names.size() > 5) {
				iv6.setImageBitmap(Images.get(5));
				tv6.setText(app_names.get(5));
				}
				// A listener is attached only when slot 0 exists, so a click never reads past the
				// end of slnos or appurls; with three apps, linear4 to linear6 get no listener.
				if (slnos.size() > 0)
				linear1.setOnClickListener(new OnClickListener()
				{
						public void onClick(View v) 
						{
							// The store link opens before the connectivity check, so it opens
							// offline too; only the click report to api_clicks needs the network,
							// and without it a toast is shown.
							String slno = slnos.get(0);
							String googleplay_urls = appurls.get(0);
							Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
							startActivity(browserIntent);
							if (detectconnection.isConnectingToInternet()) {
	                          	new SendSlno(slno,Apis.api_clicks).execute();
							} else {
								Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
						    }	
							
							
						}


				});
						// Same behaviour as the first tile, for index 1; the following tiles use
						// indexes 2 to 5.
						if (slnos.size() > 1)
						linear2.setOnClickListener(new OnClickListener() {

						public void onClick(View v) 
						{
							
							String slno = slnos.get(1);
							String googleplay_urls = appurls.get(1);
							Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
							startActivity(browserIntent);
							if (detectconnection.isConnectingToInternet()) {
	                          	new SendSlno(slno,Apis.api_clicks).execute();
							} else {
								Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
						    }	
						}


				});
						if (slnos.size() > 2)
						linear3.setOnClickListener(new OnClickListener() {

							
						public void onClick(View v) 
						{
							
							String slno = slnos.get(2);
							String googleplay_urls = appurls.get(2);
							Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
							startActivity(browserIntent);
							if (detectconnection.isConnectingToInternet()) {
	                          	new SendSlno(slno,Apis.api_clicks).execute();
							} else {
								Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
						    }	
						}


				});
						if (slnos.size() > 3)
						linear4.setOnClickListener(new OnClickListener()
						{

							
							public void onClick(View v) 
							{
								String slno = slnos.get(3);
								String googleplay_urls = appurls.get(3);
								Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
								startActivity(browserIntent);
								if (detectconnection.isConnectingToInternet()) {
		                          	new SendSlno(slno,Apis.api_clicks).execute();
								} else {
									Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
							    }	
								
							}


						});
						if (slnos.size() > 4)
						linear5.setOnClickListener(new OnClickListener()
						{

							
							public void onClick(View v) {
								String slno = slnos.get(4);
								String googleplay_urls = appurls.get(4);
								Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
								startActivity(browserIntent);
								if (detectconnection.isConnectingToInternet()) {
		                          	new SendSlno(slno,Apis.api_clicks).execute();
								} else {
									Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
							    }	
								
								
							}


						});
						if (slnos.size() > 5)
						linear6.setOnClickListener(new OnClickListener() {

						
							public void onClick(View v) 
							{
								String slno = slnos.get(5);
								String googleplay_urls = appurls.get(5);
								Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
								startActivity(browserIntent);
								if (detectconnection.isConnectingToInternet()) {
		                          	new SendSlno(slno,Apis.api_clicks).execute();
								} else {
									Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
							    }	
							}


						});
			
			
			
		}else{
			if (detectconnection.isConnectingToInternet()) {
				new GetAppDetails(Apis.api_config).execute();  
			} 
		}
	
		// getPreferences uses a preferences file private to this activity; the "shortcut" flag is
		// written first, so the report below runs only on the first launch.
		SharedPreferences prefs=getPreferences(MODE_PRIVATE);
		
		if(!prefs.getBoolean("shortcut", false) ){
			Editor edit=getPreferences(MODE_PRIVATE).edit();
			edit.putBoolean("shortcut", true);
			// commit writes synchronously, so the flag is stored before the background thread
			// starts.
			edit.commit();
			
			// Runs on its own thread because network calls are not allowed on the main thread; the
			// response is discarded and a CustomException is only printed.
			Thread th=new Thread(new Runnable() {
				
				@Override
				public void run() {
				     // A fresh random UUID on every run, not a hardware identifier, is sent as the
				     // device id.
				     String device_id = UUID.randomUUID().toString();
					String link="http://ads-server.example/saveappcount.php?name=samplephotoapp&imei="+device_id;
					try {
						String data=ConnectionUtil.getData(link);
					} catch (CustomException e) {
						e.printStackTrace();
					}
				}
			});
			th.start();
			
		}
		
		
		ImageView gallery_btn = (ImageView) findViewById(R.id.gallery_btn);
		ImageView camera_btn = (ImageView)findViewById(R.id.camera_btn);
		
		camera_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // The photo goes to a fixed name in the external storage root when mounted,
				 // otherwise in the app cache; each capture therefore replaces the previous one.
				 Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);  
				 File photo=null;
				 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				   photo = new File(Environment.getExternalStorageDirectory(),  "PipPhoto.png");
				 }
				    else {
				        photo = new File(getCacheDir(), "PipPhoto.png");
				   } 
				if (photo != null) {
				    // Kept in the static field because the camera branch of onActivityResult reads
				    // the output location from imageUri.
				    imageUri = Uri.fromFile(photo);
				    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				}
				 startActivityForResult(cameraIntent, CAMERA_REQUEST); 
			}
		});
		gallery_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Lets the user choose from the external image collection; the chosen content Uri
				 // comes back in the result intent's data.
				 Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			     startActivityForResult(i, RESULT_LOAD_IMAGE);
				
			}
		});
	}
	
	/**
	 * Fetches the promotion config on a background thread and parses it on the UI thread. The
	 * expected JSON is an object with "config_id" and a "data" array of objects that each carry
	 * appname, appicon, appurl, slno and package.
	 */
	class GetAppDetails extends AsyncTask<Void, Void, String> {
		GetParser parser;
		String api;

		GetAppDetails(String api) {
			parser = new GetParser();
			this.api=api;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays null when the request throws, and onPostExecute then returns without changing
			// anything.
			String result = null;
				try {
					result = parser.SentData(api);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("test", "the result is " + result);
			if (result == null) {
				return;
			}
			try {
				JSONObject jobj = new JSONObject(result);
				String configid = jobj.getString("config_id");
				Log.i("test", "the config id is " + configid);
				
				// The config id is saved before "data" is read, so a reply without "data" throws
				// JSONException after the id is stored and adds no apps.
				double insertedvalue = saveconfig.insertConfig(configid,SelectImageActivity.this);
				Log.i("test", "the insertedvalues are " + insertedvalue);
				JSONArray jarray = jobj.getJSONArray("data");
				Log.i("test", "the jarray is " + jarray);
				for (int i = 0; i < jarray.length(); i++) {
					app_contents = new ArrayList<String>();
					JSONObject jobj1 = jarray.getJSONObject(i);
					Log.i("test", "the jobj1 is " + jobj1);
						String name = jobj1.getString("appname");
						String image  = jobj1.getString("appicon");
						String appurl  = jobj1.getString("appurl");
						String slno  = jobj1.getString("slno");
						String app_package  = jobj1.getString("package");
						// Entries for this app's own package are skipped; of seven entries where
						// one is this app, six are added, and every parallel list grows by the
						// same six.
						if(!app_package.equals(PACKAGE_NAME)){
							Log.i("test", "the image is " + image);
							app_names.add(name);
							slnos.add(slno);
							appurls.add(appurl);
							packages.add(app_package);
							app_contents.add(name);
							app_contents.add(appurl);
							app_contents.add(slno);
							apps.put(name, app_contents);
							// Only the icon file name comes from the reply, and it is joined to a
							// fixed base path; index i matches app_names at index i.
							app_imageUrls.add("http://ads-server.example/ads/" +image);
						  }
				}
				
				Log.i("test", "the app name size and app imageurl is "
						+ app_names.size() + " " + app_imageUrls.size());
				// Icons are downloaded only if still online; otherwise the lists hold the apps,
				// but no tile is shown and nothing is stored.
				if (detectconnection.isConnectingToInternet()) {
					new CallingImage(app_imageUrls).execute();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		/**
		 * Downloads every icon on a background thread, then stores each app in AppsAdTable and
		 * fills the tiles on the UI thread. Images is empty when this runs, because onCreate
		 * fetches only when the table has no rows, so the icon appended at index i belongs to
		 * app_names at index i.
		 */
		class CallingImage extends AsyncTask<Void, Void, ArrayList<Bitmap>> {
			downloadImage download;
			ArrayList<String> api1;
		 
			CallingImage(ArrayList<String> api1) {
				download = new downloadImage();
				this.api1=api1;
			}

			@Override
			protected ArrayList<Bitmap> doInBackground(Void... params) {
				// The loop walks the outer app_imageUrls list directly and keeps the download
				// order.
				for (int i = 0; i < app_imageUrls.size(); i++) {
					bmp = download
							.downloadingImage(app_imageUrls.get(i));
					Images.add(bmp);
				}
				return Images;
			}

			@Override
			protected void onPostExecute(ArrayList<Bitmap> result) {
				super.onPostExecute(result);
				
				// Each app is stored with its icon, so the next launch finds rows and takes the
				// table path in onCreate without network access.
				for (int i = 0; i < app_names.size(); i++) {
					String name = app_names.get(i);
					Bitmap image = result.get(i);
					String appurl = appurls.get(i);
					String slno = slnos.get(i);
					// packages is filled only by GetAppDetails, so it is read here and not on the
					// table path.
					String app_package = packages.get(i);
					 
					appadbean=new AppsAdBean(name, app_package, appurl, slno, image);
					appadtable.insert(SelectImageActivity.this, appadbean);
				}
				    // Schedules the alarm and then fills the tiles and click handlers the same way
				    // as the table path in onCreate.
				    AlarmService();
					if (app_names.size() > 0) {
					iv1.setImageBitmap(Images.get(0));
					tv1.setText(app_names.get(0));
					}
					if (app_names.size() > 1) {
					iv2.setImageBitmap(Images.get(1));
					tv2.setText(app_names.get(1));
					}
					if (app_names.size() > 2) {
					iv3.setImageBitmap(Images.get(2));
					tv3.setText(app_names.get(2));
					}
					if (app_names.size() > 3) {
					iv4.setImageBitmap(Images.get(3));
					tv4.setText(app_names.get(3));
					}
					if (app_names.size() > 4) {
					iv5.setImageBitmap(Images.get(4));
					tv5.setText(app_names.get(4));
					}
					if (app_names.size() > 5) {
					iv6.setImageBitmap(Images.get(5));
					tv6.setText(app_names.get(5));
					}
					// Same click behaviour as in onCreate: open appurls[i] and report slnos[i]
					// when online.
					if (slnos.size() > 0)
					linear1.setOnClickListener(new OnClickListener()
					{

							
							public void onClick(View v) 
							{
								String slno = slnos.get(0);
								String googleplay_urls = appurls.get(0);
								Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
								startActivity(browserIntent);
								if (detectconnection.isConnectingToInternet()) {
		                          	new SendSlno(slno,Apis.api_clicks).execute();
								} else {
									Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
							    }	
								
								
							}


					});
							if (slnos.size() > 1)
							linear2.setOnClickListener(new OnClickListener() {

							
							public void onClick(View v) 
							{
								
								String slno = slnos.get(1);
								String googleplay_urls = appurls.get(1);
								Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
								startActivity(browserIntent);
								if (detectconnection.isConnectingToInternet()) {
		                          	new SendSlno(slno,Apis.api_clicks).execute();
								} else {
									Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
							    }	
							}


					});
							if (slnos.size() > 2)
							linear3.setOnClickListener(new OnClickListener() {

								
							public void onClick(View v) 
							{
								
								String slno = slnos.get(2);
								String googleplay_urls = appurls.get(2);
								Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
								startActivity(browserIntent);
								if (detectconnection.isConnectingToInternet()) {
		                          	new SendSlno(slno,Apis.api_clicks).execute();
								} else {
									Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
							    }	
							}


					});
							if (slnos.size() > 3)
							linear4.setOnClickListener(new OnClickListener()
							{

								
								public void onClick(View v) 
								{
									String slno = slnos.get(3);
									String googleplay_urls = appurls.get(3);
									Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
									startActivity(browserIntent);
									if (detectconnection.isConnectingToInternet()) {
			                          	new SendSlno(slno,Apis.api_clicks).execute();
									} else {
										Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
								    }	
									
									
								}


							});
							if (slnos.size() > 4)
							linear5.setOnClickListener(new OnClickListener()
							{

								
								public void onClick(View v) {
									String slno = slnos.get(4);
									String googleplay_urls = appurls.get(4);
									Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
									startActivity(browserIntent);
									if (detectconnection.isConnectingToInternet()) {
			                          	new SendSlno(slno,Apis.api_clicks).execute();
									} else {
										Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
								    }	
									
									
								}


							});
							if (slnos.size() > 5)
							linear6.setOnClickListener(new OnClickListener() {

							
								public void onClick(View v) 
								{
									String slno = slnos.get(5);
									String googleplay_urls = appurls.get(5);
									Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleplay_urls));
									startActivity(browserIntent);
									if (detectconnection.isConnectingToInternet()) {
			                          	new SendSlno(slno,Apis.api_clicks).execute();
									} else {
										Toast.makeText(SelectImageActivity.this,"Please Enable Internet to Install the App",Toast.LENGTH_LONG).show();
								    }	
								}


					});
					
				
			} 

		}
		
	}

	 /**
	  * Schedules a repeating wall-clock alarm that broadcasts to MyBroadCastReceiver now and then
	  * every half hour. RTC does not wake a sleeping device. Request code 0 with
	  * FLAG_UPDATE_CURRENT makes repeated calls return the same PendingIntent, and setRepeating
	  * replaces the existing alarm for it, so calling this on each launch keeps a single alarm.
	  */
	 public void AlarmService(){
		 AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  
		 int type = AlarmManager.RTC;  
		 Intent i = new Intent(this, MyBroadCastReceiver.class);  
		 PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);  
		 am.setRepeating(type, System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_HOUR, pi);  
	}
	/**
	 * Builds a launcher shortcut that opens a fixed activity in another package with NEW_TASK and
	 * CLEAR_TOP. It broadcasts the INSTALL_SHORTCUT action with a name and this app's launcher
	 * icon; only launchers that handle that action add the icon.
	 */
	public static  void addShortcut(Context context){
	    Intent shortcutIntent = new Intent();  
	    shortcutIntent.setClassName("com.pixoplay.funnyphotoeffects", "com.pixoplay.funnyphotoeffects.FotoFunActivity");
	    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    Intent addIntent = new Intent();
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Funny Photo Effects");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
	            Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));

	    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
	    context.sendBroadcast(addIntent);
	}
	
	
  /**
   * Reads the body of urls[0] line by line into Content; the message of any exception goes to
   * Error instead. The pre- and post-execute hooks do nothing.
   */
  private class LongOperation extends AsyncTask<String, Void, Void> {

	    private final HttpClient Client = new DefaultHttpClient();
	    private String Content;
	    private String Error = null;
	    String data = "";
	    int sizeData = 0;
	    
	    protected void onPreExecute() {
	    }

	    // Call after onPreExecute method
	    protected Void doInBackground(String... urls) {
	    	
	    	
	    	BufferedReader reader = null; 
			try { 
				URL url = new URL(urls[0]); 
				URLConnection conn = url.openConnection(); 
				// Get the server response 
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream())); 
				StringBuilder sb = new StringBuilder(); 
				String line = null; 
				// Read Server Response
				while((line = reader.readLine()) != null) { 
					// readLine strips line endings and an empty string is appended, so the lines
					// are joined with no separator.
					sb.append(line + ""); 
				} 
				// Append Server Response To Content String.
				Content  = sb.toString(); 
				} catch(Exception ex) { 
				Error = ex.getMessage(); 
			} finally { 
				try { 
					// reader stays null if the URL or connection failed; the resulting exception
					// from close is caught and ignored.
					reader.close(); 
				} catch(Exception ex) { 
					 
				} 
			}
	   	
			return null;
	    	
	    	
	    }

	    // Call after doInBackground method
	    protected void onPostExecute(Void unused) {
	    }
	    
	}

	
	/**
	 * Reports a tile click by sending slno as a form field to the given api through JsonParser on
	 * a background thread; a network failure is only printed and leaves result null.
	 */
	class SendSlno extends AsyncTask<Void, Void, String> {
		JsonParser parser;
		String slno, result;
		String api;
		ArrayList<NameValuePair> sendslno;

		SendSlno(String slno,String api) {
			this.slno = slno;
			this.api=api;
		}

		@Override
		protected String doInBackground(Void... params) {
			parser = new JsonParser();
			sendslno = new ArrayList<NameValuePair>();
			sendslno.add(new BasicNameValuePair("slno", slno));
			try {
				result = parser.stringsenttourl(sendslno, api);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * The server reply is not used.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}
	
	  /**
	   * Makes an empty file named PipPhotoImp.png in an Imp folder on external storage, deleting
	   * any earlier file with that name first. It returns null when storage is not writable or any
	   * step throws, so callers must check for null.
	   */
	  public static File saveImageToSDCard() { 
	        File imageFile = null;      
	        try { 
	            String sdcard = Environment.getExternalStorageDirectory().toString(); 
	            File file = new File(sdcard); 
	             
	            if (file.canWrite()) {   
	                file = new File(file, "Imp"); 
	                file.mkdirs(); 
	                imageFile = new File(file, "PipPhotoImp" + ".png"); 
	                if(imageFile.exists()) { 
	                    imageFile.delete(); 
	                } 
	                imageFile.createNewFile(); 
	            } else { 
	                Log.e("", "IOUtility - Cannot write to SD Card"); 
	            } 
	        } catch (Exception e) { 
	            Log.e("", "IOUtility - Error - " + e); 
	            e.printStackTrace(); 
	        } 

	        return imageFile; 
	    } 
	  
	  /**
	   * A gallery pick needs RESULT_OK and a non-null data intent. A camera capture checks only
	   * RESULT_OK and relies on imageUri set before the camera started. Either way the Uri goes to
	   * SelectMagazine as the "image" extra.
	   */
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);

	        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
	            Uri selectedImage = data.getData();
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };

	            // The query can return null, for example for a Uri the resolver cannot serve; that
	            // case skips the cursor and still forwards the Uri.
	            Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
	            if (cursor != null) {
	            cursor.moveToFirst();

	            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	            // picturePath is null when the DATA column is missing or the cursor has no row.
	            String picturePath = columnIndex < 0 || cursor.isAfterLast() ? null : cursor.getString(columnIndex);
	            cursor.close(); 
	            }
	            // Storing the pick in the static field keeps imageUri pointing at the image that
	            // SelectMagazine received.
	            imageUri=selectedImage;
	             Intent i=new Intent(SelectImageActivity.this,SelectMagazine.class);
	             i.putExtra("image", imageUri);
	             startActivity(i); 
	        }
	        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {  
	          
	            Intent i=new Intent(SelectImageActivity.this,SelectMagazine.class);
	             i.putExtra("image", imageUri);
	             startActivity(i); 

	        }
	    }
	  /**
	   * Expects a file: Uri, because java.io.File's URI constructor rejects any other scheme. The
	   * image is decoded through the file descriptor with purgeable options and then scaled to the
	   * screen size by getResizedBitmap.
	   */
	  public Bitmap convertBitmap(Uri imageUri) throws URISyntaxException {
		  Bitmap bitmap=null;
		    BitmapFactory.Options bfOptions=new BitmapFactory.Options();
		    bfOptions.inDither=false;                     //Disable Dithering mode
		    bfOptions.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		    bfOptions.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future


		    File file=new File(new URI(imageUri.toString()));
		    FileInputStream fs=null;
		    try {
		        fs = new FileInputStream(file);
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    }
		try{
		    if(fs!=null)
		    {
		        try {
		            bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		    
		}finally{
		    if(fs!=null) {
		        try {
		            fs.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		}

		    // The arguments are passed as height then width, matching getResizedBitmap's parameter
		    // order.
		    return getResizedBitmap(bitmap, getWindowManager().getDefaultDisplay().getHeight(),getWindowManager().getDefaultDisplay().getWidth());


		}

		/**
		 * Scales while keeping the aspect ratio: the larger of the two targets becomes the fixed
		 * side and the other side follows. For a 1000×500 bitmap with newHeight 1280 and newWidth
		 * 720, height is fixed at 1280 and width becomes 1000*1280/500 = 2560. Multiplying before
		 * dividing leaves integer truncation to the final step.
		 */
		public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
				int width = bm.getWidth();
				int height = bm.getHeight();
				int scaleWidth ;
				int scaleHeight;
				Bitmap resizedBitmap;
				if(newWidth>newHeight){
					 	scaleWidth =newWidth;
						scaleHeight =(height*scaleWidth/width);
						resizedBitmap = Bitmap.createScaledBitmap(bm, scaleWidth,	scaleHeight, true);
				}else{
						scaleHeight =newHeight;
						scaleWidth =(width*scaleHeight/height);
						resizedBitmap = Bitmap.createScaledBitmap(bm, scaleWidth,	scaleHeight, true);
				}
				return resizedBitmap;
		}
	  
	  /**
	   * Returns the DATA column of the first row of the query, or the Uri's own path when the
	   * query returns null.
	   */
	  private String getRealPathFromURI(Uri contentURI) {
		    Cursor cursor = getContentResolver().query(contentURI, null, null, null, null); 
		    if (cursor == null)  
		        return contentURI.getPath(); 
		    cursor.moveToFirst(); 
		    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		    return cursor.getString(idx); 
		}
	  
	  
	  	/**
	  	 * StartAppAd receives the activity's lifecycle calls so its ads follow this screen.
	  	 */
	  	@Override
		public void onResume() {
		    super.onResume();
		    startAppAd.onResume();
		}

	 	@Override
	    public void onPause() {
	        super.onPause();
	        startAppAd.onPause();
	    }
		
		/**
		 * On back, a StartApp ad is loaded and shown before the activity finishes through
		 * super.onBackPressed.
		 */
		@Override
	    public void onBackPressed() {
	        startAppAd.onBackPressed();
	        startAppAd.loadAd();
	        startAppAd.showAd();
	        super.onBackPressed();
	    }
		
}
