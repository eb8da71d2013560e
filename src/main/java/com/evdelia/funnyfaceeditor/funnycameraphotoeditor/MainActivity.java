/*
 * Shows one photo and lets the user lay moustache, hair, glasses and beard images over it, plus a
 * line of typed text, then flatten, save or share the result. onCreate loads the photo from the
 * launching intent. initialization looks up every view and wires its clicks and touches. onClick
 * switches between the main toolbar and one thumbnail strip per category, and puts the chosen
 * image on that category's overlay view. Each overlay is moved, scaled and rotated through its
 * ImageView matrix by a touch listener: the moustache listener is this activity itself, the other
 * three are anonymous classes, and all four share the gesture fields. The done button copies the
 * composed canvas into the photo view and hides the overlays, while save and share write the
 * canvas as it stands to a PNG under external storage.
 */
package com.evdelia.funnyfaceeditor.funnycameraphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Receives clicks from every toolbar button and thumbnail, and touches from the text view and the
 * moustache overlay. Each handler switches on the view id to decide what a given view does.
 */
public class MainActivity extends Activity implements OnClickListener,
		OnTouchListener {

	/**
	 * Toolbar buttons plus the four overlay views setimage, setimageHair, setimageGlasses and
	 * setimageBeard, which are drawn over pickImage, the view holding the photo.
	 */
	ImageView mustaches, done, setimage, setimageHair, pickImage, hairs, share, textb,
			setimageGlasses, glasses, beardb,setimageBeard;
	/**
	 * bitmap holds the loaded photo and, after done, the result of overlay; scale_bitmap is the
	 * resized copy shown in pickImage.
	 */
	Bitmap bitmap, bitmap1, bitmap2, bitmap3, bitmap4, scale_bitmap;
	/**
	 * One thumbnail per moustache image; the click cases i1 to i14 put the matching stache
	 * drawable on setimage.
	 */
	ImageView mustacheThumb1, mustacheThumb2, mustacheThumb3, mustacheThumb4,
			mustacheThumb5, mustacheThumb6, mustacheThumb7, mustacheThumb8,
			mustacheThumb9, mustacheThumb10, mustacheThumb11, mustacheThumb12,
			mustacheThumb13,mustacheThumb14;
	/**
	 * Hair thumbs
	 *
	 */
	ImageView hairThumb1,hairThumb2,hairThumb3,hairThumb4,hairThumb5,
	hairThumb6,hairThumb7,hairThumb8,hairThumb9,hairThumb10,hairThumb11,
	hairThumb12,hairThumb13,hairThumb14,hairThumb15,hairThumb16,hairThumb17,
	hairThumb18,hairThumb19,hairThumb20,
	
	hairThumb21,hairThumb22, hairThumb23, hairThumb24, hairThumb25, hairThumb26, hairThumb27, hairThumb28,
	hairThumb29,hairThumb30,hairThumb31,hairThumb32,hairThumb33, hairThumb34,hairThumb35, hairThumb36, hairThumb37, hairThumb38, hairThumb39, hairThumb40,
	hairThumb41,hairThumb42,hairThumb43,hairThumb44,hairThumb45, hairThumb46;
/**
 * Glasses Thumbs
 * 
 *
 */
	ImageView glassesThumb1,glassesThumb2,glassesThumb3,glassesThumb4,glassesThumb5,glassesThumb6,glassesThumb7,
	glassesThumb8,glassesThumb9,glassesThumb10,glassesThumb11,glassesThumb12,glassesThumb13,glassesThumb14,glassesThumb15;
	
	/**
	 * Beard
	 */
	ImageView beardThumb1,beardThumb2,beardThumb3,beardThumb4,beardThumb5,beardThumb7,beardThumb6,beardThumb8,beardThumb9,
	beardThumb10,beardThumb11,beardThumb12,beardThumb13;

	/**
	 * Text overlay; it receives the dialog's text and is dragged by the text branch of onTouch.
	 */
	TextView setText;
	Intent intent;
	private int _xDelta;
	private int _yDelta;
	/**
	 * The moustache overlay's transform. The beard, glasses and hair listeners each keep their own
	 * matrix and savedMatrix, so every overlay starts a gesture from where it was left. All four
	 * share mode, startPoint, midPoint, oldDist and lastEvent, which each gesture sets afresh.
	 */
	Matrix matrix = new Matrix();
	/**
	 * The matrix as it was when the current gesture began. Every move event rebuilds matrix from
	 * it, so changes do not pile up from one move event to the next.
	 */
	Matrix savedMatrix = new Matrix();
	/**
	 * Gesture modes: in NONE moves are ignored, DRAG translates, ZOOM scales and rotates.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Set to DRAG by the first finger, to ZOOM by a second finger more than 10 pixels away, and
	 * back to NONE when any finger lifts.
	 */
	int mode = NONE;
	/**
	 * Where the first finger went down, in the touched view's coordinates; drag offsets are
	 * measured from this point.
	 */
	PointF startPoint = new PointF();
	/**
	 * Pivot for scaling: the middle of the two fingers at the moment the second one went down.
	 */
	PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger went down; the scale factor is the current spacing
	 * divided by this value.
	 */
	float oldDist = 1f;
	/**
	 * Angle in degrees of the line between the two fingers when the second finger touched; the
	 * rotation applied is the current angle minus this one.
	 */
	float startRotation = 0f;
	float newRot = 0f;
	/**
	 * Filled with the two fingers' x and y when a second finger goes down, and cleared on the
	 * first finger's down and on any up. The move handlers only test it for null, which decides
	 * whether rotation is applied.
	 */
	float[] lastEvent = null;
	int value = 0;
	private static int RESULT_LOAD_IMAGE = 1;
	private static int REQUEST_CAMERA = 2;
	Bundle data_intent;
	String img_data;
	/**
	 * Display Intialization
	 */
	int width, height;

	String inputText;
	/**
	 * Main toolbar row; it is hidden while a thumbnail strip is open and shown again once a
	 * thumbnail is picked.
	 */
	LinearLayout layoumain;
	/**
	 * One scrolling thumbnail strip each for moustaches, hair, glasses and beards.
	 */
	HorizontalScrollView laymustache, layhair, layglas, laybeared;
	Appnext appnext;
	ImageView save;
	/**
	 * Layout whose drawing cache is taken as the finished picture by done, save and share.
	 */
	RelativeLayout canvasLayout;

	/**
	 * Replaced by a new ad on each save; the ad listener reads this field when loading ends.
	 */
	PublisherInterstitialAd interstitialAd;

	/**
	 * Order matters here: the content view must be set before initialization and layoutInitial
	 * look views up, and pickImage must be found before the photo is put into it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initialization();
		layoutInitial();
		// Screen size in pixels. height becomes the target height of a photo that arrives as a
		// Bitmap.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// The launching intent must carry extras, since the next line calls getString on them.
		data_intent = getIntent().getExtras();
		// The key bitmap holds either a file path or a Bitmap. Bundle.getString gives null when
		// the stored value is not a String, and that null is how the two cases are told apart.
		img_data = data_intent.getString("bitmap");

		if (img_data == null) {

			bitmap = (Bitmap) data_intent.getParcelable("bitmap");

			// A Bitmap extra is stretched to 600 pixels wide and the full screen height, so on a
			// 1080 by 1920 screen it becomes 600 by 1920 whatever its own shape. The false
			// argument turns off filtering.
			scale_bitmap = Bitmap.createScaledBitmap(bitmap, 600, height, false);
		}

		// A path is decoded from its file and stretched to a fixed 500 by 650, independent of the
		// screen size.
		if (img_data != null) {
			bitmap = BitmapFactory.decodeFile(img_data);
			scale_bitmap = Bitmap.createScaledBitmap(bitmap, 500, 650,false);
		}
		pickImage.setImageBitmap(scale_bitmap);
		
	}

	/**
	 * This method initializes the views defined in the activity_main layout
	 */
	private void initialization() {
		// Every view is looked up in activity_main, and each button and thumbnail gets this
		// activity as its click listener, so onClick needs a case for that id or the click does
		// nothing.
		mustaches = (ImageView) findViewById(R.id.mounstches);
		hairs = (ImageView) findViewById(R.id.hairs);
		pickImage = (ImageView) findViewById(R.id.pickImage);
		setimage = (ImageView) findViewById(R.id.setimage);
		setimageHair = (ImageView) findViewById(R.id.setimagehair);
		setimageGlasses = (ImageView) findViewById(R.id.setimageglasses);
		beardb = (ImageView) findViewById(R.id.beard);

		setimageBeard = (ImageView) findViewById(R.id.setimagebeared);
		done = (ImageView) findViewById(R.id.done);
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(this);
		textb = (ImageView) findViewById(R.id.text);
		textb.setOnClickListener(this);
		setText = (TextView) findViewById(R.id.setText);
	
		save = (ImageView) findViewById(R.id.save);
		save.setOnClickListener(this);
		canvasLayout = (RelativeLayout) findViewById(R.id.ral1);

		done.setOnClickListener(this);
		beardb.setOnClickListener(this);

		// Moustache thumbnails i1 to i14, handled by the i cases of onClick.
		mustacheThumb1 = (ImageView) findViewById(R.id.i1);
		mustacheThumb1.setOnClickListener(this);
		mustacheThumb2 = (ImageView) findViewById(R.id.i2);
		mustacheThumb2.setOnClickListener(this);
		mustacheThumb3 = (ImageView) findViewById(R.id.i3);
		mustacheThumb3.setOnClickListener(this);
		mustacheThumb4 = (ImageView) findViewById(R.id.i4);
		mustacheThumb4.setOnClickListener(this);
		mustacheThumb5 = (ImageView) findViewById(R.id.i5);
		mustacheThumb5.setOnClickListener(this);
		mustacheThumb6 = (ImageView) findViewById(R.id.i6);
		mustacheThumb6.setOnClickListener(this);
		mustacheThumb7 = (ImageView) findViewById(R.id.i7);
		mustacheThumb7.setOnClickListener(this);
		mustacheThumb8 = (ImageView) findViewById(R.id.i8);
		mustacheThumb8.setOnClickListener(this);
		mustacheThumb9 = (ImageView) findViewById(R.id.i9);
		mustacheThumb9.setOnClickListener(this);
		mustacheThumb10 = (ImageView) findViewById(R.id.i10);
		mustacheThumb10.setOnClickListener(this);
		mustacheThumb11 = (ImageView) findViewById(R.id.i11);
		mustacheThumb11.setOnClickListener(this);
		mustacheThumb12 = (ImageView) findViewById(R.id.i12);
		mustacheThumb12.setOnClickListener(this);
		mustacheThumb13 = (ImageView) findViewById(R.id.i13);
		mustacheThumb13.setOnClickListener(this);
		mustacheThumb14 = (ImageView) findViewById(R.id.i14);
		mustacheThumb14.setOnClickListener(this);
		/**
		 * Hair
		 * 
		 */
		
		hairThumb1 = (ImageView) findViewById(R.id.h1);
		// Hair thumbnails h1 to h46, handled by the h cases of onClick.
		hairThumb1.setOnClickListener(this);
		hairThumb2 = (ImageView) findViewById(R.id.h2);
		hairThumb2.setOnClickListener(this);
		hairThumb3 = (ImageView) findViewById(R.id.h3);
		hairThumb3.setOnClickListener(this);
		hairThumb4 = (ImageView) findViewById(R.id.h4);
		hairThumb4.setOnClickListener(this);
		hairThumb5 = (ImageView) findViewById(R.id.h5);
		hairThumb5.setOnClickListener(this);
		hairThumb6 = (ImageView) findViewById(R.id.h6);
		hairThumb6.setOnClickListener(this);
		hairThumb7 = (ImageView) findViewById(R.id.h7);
		hairThumb7.setOnClickListener(this);
		hairThumb8 = (ImageView) findViewById(R.id.h8);
		hairThumb8.setOnClickListener(this);
		hairThumb9 = (ImageView) findViewById(R.id.h9);
		hairThumb9.setOnClickListener(this);
		hairThumb10 = (ImageView) findViewById(R.id.h10);
		hairThumb10.setOnClickListener(this);
		hairThumb11 = (ImageView) findViewById(R.id.h11);
		hairThumb11.setOnClickListener(this);
		hairThumb12 = (ImageView) findViewById(R.id.h12);
		hairThumb12.setOnClickListener(this);
		hairThumb13 = (ImageView) findViewById(R.id.h13);
		hairThumb13.setOnClickListener(this);
		hairThumb14 = (ImageView) findViewById(R.id.h14);
		hairThumb14.setOnClickListener(this);
		hairThumb15 = (ImageView) findViewById(R.id.h15);
		hairThumb15.setOnClickListener(this);
		hairThumb16 = (ImageView) findViewById(R.id.h16);
		hairThumb16.setOnClickListener(this);
		hairThumb17 = (ImageView) findViewById(R.id.h17);
		hairThumb17.setOnClickListener(this);
		hairThumb18 = (ImageView) findViewById(R.id.h18);
		hairThumb18.setOnClickListener(this);
		hairThumb19 = (ImageView) findViewById(R.id.h19);
		hairThumb19.setOnClickListener(this);
		
		hairThumb20 = (ImageView) findViewById(R.id.h20);
		hairThumb20.setOnClickListener(this);
		hairThumb21 = (ImageView) findViewById(R.id.h21);
		hairThumb21.setOnClickListener(this);
		hairThumb22 = (ImageView) findViewById(R.id.h22);
		hairThumb22.setOnClickListener(this);
		hairThumb23 = (ImageView) findViewById(R.id.h23);
		hairThumb23.setOnClickListener(this);
		hairThumb24 = (ImageView) findViewById(R.id.h24);
		hairThumb24.setOnClickListener(this);
		hairThumb25 = (ImageView) findViewById(R.id.h25);
		hairThumb25.setOnClickListener(this);
		hairThumb26 = (ImageView) findViewById(R.id.h26);
		hairThumb26.setOnClickListener(this);
		hairThumb27 = (ImageView) findViewById(R.id.h27);
		hairThumb27.setOnClickListener(this);
		hairThumb28 = (ImageView) findViewById(R.id.h28);
		hairThumb28.setOnClickListener(this);
		hairThumb29 = (ImageView) findViewById(R.id.h29);
		hairThumb29.setOnClickListener(this);
		hairThumb30 = (ImageView) findViewById(R.id.h30);
		hairThumb30.setOnClickListener(this);
		hairThumb31 = (ImageView) findViewById(R.id.h31);
		hairThumb31.setOnClickListener(this);
		hairThumb32 = (ImageView) findViewById(R.id.h32);
		hairThumb32.setOnClickListener(this);
		hairThumb33 = (ImageView) findViewById(R.id.h33);
		hairThumb33.setOnClickListener(this);
		hairThumb34 = (ImageView) findViewById(R.id.h34);
		hairThumb34.setOnClickListener(this);
		hairThumb35 = (ImageView) findViewById(R.id.h35);
		hairThumb35.setOnClickListener(this);
		hairThumb36 = (ImageView) findViewById(R.id.h36);
		hairThumb36.setOnClickListener(this);
		hairThumb37 = (ImageView) findViewById(R.id.h37);
		hairThumb37.setOnClickListener(this);
		hairThumb38 = (ImageView) findViewById(R.id.h38);
		hairThumb38.setOnClickListener(this);
		hairThumb39 = (ImageView) findViewById(R.id.h39);
		hairThumb39.setOnClickListener(this);
		hairThumb40 = (ImageView) findViewById(R.id.h40);
		hairThumb40.setOnClickListener(this);
		hairThumb41 = (ImageView) findViewById(R.id.h41);
		hairThumb41.setOnClickListener(this);
		hairThumb42 = (ImageView) findViewById(R.id.h42);
		hairThumb42.setOnClickListener(this);
		hairThumb43 = (ImageView) findViewById(R.id.h43);
		hairThumb43.setOnClickListener(this);
		hairThumb44 = (ImageView) findViewById(R.id.h44);
		hairThumb44.setOnClickListener(this);
		hairThumb45 = (ImageView) findViewById(R.id.h45);
		hairThumb45.setOnClickListener(this);
		hairThumb46 = (ImageView) findViewById(R.id.h46);
		hairThumb46.setOnClickListener(this);
		
		/**
		 * Glasses
		 */
		
		
		glassesThumb1=(ImageView) findViewById(R.id.gg1);
		// Glasses thumbnails gg1 to gg15, handled by the gg cases of onClick.
		glassesThumb1.setOnClickListener(this);
		glassesThumb2=(ImageView) findViewById(R.id.gg2);
		glassesThumb2.setOnClickListener(this);
		glassesThumb3=(ImageView) findViewById(R.id.gg3);
		glassesThumb3.setOnClickListener(this);
		glassesThumb4=(ImageView) findViewById(R.id.gg4);
		glassesThumb4.setOnClickListener(this);
		glassesThumb5=(ImageView) findViewById(R.id.gg5);
		glassesThumb5.setOnClickListener(this);
		glassesThumb6=(ImageView) findViewById(R.id.gg6);
		glassesThumb6.setOnClickListener(this);
		glassesThumb7=(ImageView) findViewById(R.id.gg7);
		glassesThumb7.setOnClickListener(this);
		glassesThumb8=(ImageView) findViewById(R.id.gg8);
		glassesThumb8.setOnClickListener(this);
		glassesThumb9=(ImageView) findViewById(R.id.gg9);
		glassesThumb9.setOnClickListener(this);
		glassesThumb10=(ImageView) findViewById(R.id.gg10);
		glassesThumb10.setOnClickListener(this);
		glassesThumb11=(ImageView) findViewById(R.id.gg11);
		glassesThumb11.setOnClickListener(this);
		glassesThumb12=(ImageView) findViewById(R.id.gg12);
		glassesThumb12.setOnClickListener(this);
		glassesThumb13=(ImageView) findViewById(R.id.gg13);
		glassesThumb13.setOnClickListener(this);
		glassesThumb14=(ImageView) findViewById(R.id.gg14);
		glassesThumb14.setOnClickListener(this);
		glassesThumb15=(ImageView) findViewById(R.id.gg15);
		glassesThumb15.setOnClickListener(this);
		
		
		/**
		 * Beard
		 */
		beardThumb1 = (ImageView) findViewById(R.id.b1);
		// Beard thumbnails b1 to b13, handled by the b cases of onClick.
		beardThumb1.setOnClickListener(this);
		beardThumb2 = (ImageView) findViewById(R.id.b2);
		beardThumb2.setOnClickListener(this);
		beardThumb3 = (ImageView) findViewById(R.id.b3);
		beardThumb3.setOnClickListener(this);
		beardThumb4 = (ImageView) findViewById(R.id.b4);
		beardThumb4.setOnClickListener(this);
		beardThumb5 = (ImageView) findViewById(R.id.b5);
		beardThumb5.setOnClickListener(this);
		beardThumb6 = (ImageView) findViewById(R.id.b6);
		beardThumb6.setOnClickListener(this);
		beardThumb7 = (ImageView) findViewById(R.id.b7);
		beardThumb7.setOnClickListener(this);
		beardThumb8 = (ImageView) findViewById(R.id.b8);
		beardThumb8.setOnClickListener(this);
		beardThumb9 = (ImageView) findViewById(R.id.b9);
		beardThumb9.setOnClickListener(this);
		beardThumb10 = (ImageView) findViewById(R.id.b10);
		beardThumb10.setOnClickListener(this);
		beardThumb11 = (ImageView) findViewById(R.id.b11);
		beardThumb11.setOnClickListener(this);
		beardThumb12 = (ImageView) findViewById(R.id.b12);
		beardThumb12.setOnClickListener(this);
		beardThumb13 = (ImageView) findViewById(R.id.b13);
		beardThumb13.setOnClickListener(this);
		
		
		/**
		 * OnTouchDrag
		 */

		setText.setOnTouchListener(this);
		

		beardThumb7 = (ImageView) findViewById(R.id.b7);
		beardThumb7.setOnClickListener(this);
		// The moustache overlay uses this activity's onTouch with the class's matrix and
		// savedMatrix fields. The done case's call to overlay draws through that same matrix.
		setimage.setOnTouchListener(this);

		// The beard overlay gets its own listener whose matrix pair shadows the class fields, so
		// moving the beard never changes the moustache matrix.
		setimageBeard.setOnTouchListener(new OnTouchListener() {
			// Both start as identity and live as long as the listener, so the beard keeps its
			// place across gestures and when another beard image is picked.
			Matrix matrix = new Matrix(), savedMatrix = new Matrix();
			// Angle in degrees of the line from the second finger to the first, from -180 to 180.
			// Fingers at (100,100) and (0,0) give atan2(100,100), which is 45 degrees.
			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			// Straight-line distance between the first two pointers; fingers 30 pixels apart on x
			// and 40 on y give 50.
			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			// Writes the point halfway between the first two pointers into point, reusing that
			// object rather than allocating one per event.
			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch raises the beard overlay above its siblings, so the overlay touched
				// last is drawn on top.
				setimageBeard.bringToFront();
				ImageView view = (ImageView) v;
				// ACTION_MASK strips the pointer index from the action, so a second finger arrives
				// as plain ACTION_POINTER_DOWN.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					// The current matrix becomes the base for this gesture, so a drag continues
					// from where the overlay was left.
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;

				// With a second finger 10 pixels or closer, mode stays DRAG, but lastEvent and
				// startRotation are still set.
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// The 10-pixel floor keeps oldDist away from zero, since the new spacing is
					// later divided by it.
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}

					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					startRotation = rotation(event);
					break;

				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						// Each move starts from savedMatrix and adds the whole offset since the
						// finger went down. Down at (50,60) and now at (80,100) gives a shift of
						// (30,40), not a sum of per-event steps.
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);

					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						// This branch needs exactly two pointers; with three or more fingers down,
						// moves leave matrix as it last was.
						float newDist = spacing(event);
						// Reset before scaling, so scale and rotation are measured from the
						// gesture's start rather than from the previous move.
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							// Spacing 100 at the start and 150 now gives a scale of 1.5 around
							// midPoint. A spacing of 10 or less skips scaling for that event and
							// leaves only the rotation.
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						// lastEvent is non-null only after a second finger went down, so a
						// one-finger gesture never rotates.
						if (lastEvent != null) {
							newRot = rotation(event);
							float r = newRot - startRotation;
							// Rotation pivots on the centre of the view's measured size, not on
							// the fingers' midpoint. A start angle of 30 and a current angle of 45
							// turn the overlay by 15 degrees.
							matrix.postRotate(r, (view.getMeasuredWidth() / 2),
									(view.getMeasuredHeight() / 2));
						}

					}
					break;

				// Lifting any finger ends the gesture: with mode NONE, moves of a finger still
				// down change nothing until a fresh ACTION_DOWN.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;

				}
				// Applied after every event, including ones that changed nothing, so the view
				// shows matrix as it now stands.
				view.setImageMatrix(matrix);

				// Returning true consumes the gesture, so the later move and up events keep coming
				// to this listener.
				return true;
			}
		});
		// GLASSES

		setimageGlasses.setOnTouchListener(new OnTouchListener() {
			// Glasses overlay's own matrix pair; the gesture handling matches the beard listener
			// step for step.
			Matrix matrix = new Matrix(), savedMatrix = new Matrix();
			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			// Same distance as the beard listener's spacing; these three helpers are repeated in
			// each listener and in the class.
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raises the glasses overlay above its siblings on every touch.
				setimageGlasses.bringToFront();
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}

					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					startRotation = rotation(event);
					break;

				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);

					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						float newDist = spacing(event);
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						if (lastEvent != null) {
							newRot = rotation(event);
							float r = newRot - startRotation;
							matrix.postRotate(r, (view.getMeasuredWidth() / 2),
									(view.getMeasuredHeight() / 2));
						}

					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;

				}
				view.setImageMatrix(matrix);

				return true;
			}
		});

		/**
		 * onTouch For Hair
		 * 
		 */
		setimageHair.setOnTouchListener(new OnTouchListener() {
			// Hair overlay's own matrix pair; the rest of this listener works as the beard one
			// does.
			Matrix matrix = new Matrix(), savedMatrix = new Matrix();
			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raises the hair overlay above its siblings on every touch.
				setimageHair.bringToFront();
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}

					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					startRotation = rotation(event);
					break;

				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);

					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						float newDist = spacing(event);
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						if (lastEvent != null) {
							newRot = rotation(event);
							float r = newRot - startRotation;
							matrix.postRotate(r, (view.getMeasuredWidth() / 2),
									(view.getMeasuredHeight() / 2));
						}

					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;

				}
				view.setImageMatrix(matrix);

				return true;
			}
		});

		// glasses is looked up only here, so its lookup must stay ahead of its setOnClickListener
		// call.
		mustaches.setOnClickListener(this);
		glasses = (ImageView) findViewById(R.id.glasses);
		setimageBeard = (ImageView) findViewById(R.id.setimagebeared);
		glasses.setOnClickListener(this);

		hairs.setOnClickListener(this);

	}

	/**
	 * This method defines the layouts which are to be displayed on the clicking
	 * of the button
	 */
	private void layoutInitial() {
		// Looks up the main toolbar and the four thumbnail strips that onClick swaps. onCreate
		// calls it right after initialization, before any click can arrive.
		laymustache = (HorizontalScrollView) findViewById(R.id.layoutfaces);
		layhair = (HorizontalScrollView) findViewById(R.id.layoutHair);
		layoumain = (LinearLayout) findViewById(R.id.layout001);
		layglas = (HorizontalScrollView) findViewById(R.id.layoutGlasses);
		laybeared = (HorizontalScrollView) findViewById(R.id.layoutBeared);

	}

	/**
	 * This method implements the onClick on the views
	 */
	@Override
	public void onClick(View v) {
		// Category buttons open a strip. Thumbnail cases put a drawable on their overlay, make it
		// visible and return to the toolbar. Picking another thumbnail of the same category swaps
		// only the image, so the new one keeps the overlay's current matrix and appears where the
		// last one was moved to.
		switch (v.getId()) {
		// Each category button hides the toolbar and shows its own strip, which stays open until
		// one of its thumbnails is picked.
		case R.id.mounstches:
			layoumain.setVisibility(View.GONE);
			laymustache.setVisibility(View.VISIBLE);
			break;
		case R.id.hairs:
			layoumain.setVisibility(View.GONE);
			layhair.setVisibility(View.VISIBLE);
			break;
		case R.id.glasses:
			layoumain.setVisibility(View.GONE);
			layglas.setVisibility(View.VISIBLE);
			break;

		case R.id.beard:
			layoumain.setVisibility(View.GONE);
			laybeared.setVisibility(View.VISIBLE);
			break;
		// ADDING GLASSES
		case R.id.gg1:
			// Glasses thumbnails gg1 to gg15 map one to one onto g_1 to g_15.
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_1);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;

			
		case R.id.gg2:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_2);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg3:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_3);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg4:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_4);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg5:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_5);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg6:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_6);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg7:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_7);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg8:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_8);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg9:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_9);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg10:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_10);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg11:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_11);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg12:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_12);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg13:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_13);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg14:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_14);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		case R.id.gg15:
			setimageGlasses.setVisibility(View.VISIBLE);
			setimageGlasses.setImageResource(R.drawable.g_15);
			layoumain.setVisibility(View.VISIBLE);
			layglas.setVisibility(View.GONE);
			break;
		
		case R.id.share:

			// Nothing is shared when the picture could not be written.
			Intent sharingIntent = createShareIntent();
			if (sharingIntent != null)
				startActivity(sharingIntent);
			break;

			
		// Beard thumbnails b1 to b13 map onto beard1 to beard13 on setimageBeard.
		case R.id.b1:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard1);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b2:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard2);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b3:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard3);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b4:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard4);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b5:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard5);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b6:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard6);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b7:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard7);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b8:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard8);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b9:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard9);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b10:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard10);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b11:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard11);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
		case R.id.b12:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard12);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break; 
		case R.id.b13:
			setimageBeard.setVisibility(View.VISIBLE);
			setimageBeard.setImageResource(R.drawable.beard13);
			layoumain.setVisibility(View.VISIBLE);
			laybeared.setVisibility(View.GONE);
			break;
			
			/**
			 * Hair
			 */
		case R.id.h1:
			// Hair thumbnails h1 to h20 map onto wig_1 to wig_20 on setimageHair.
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_1);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h2:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_2);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h3:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_3);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h4:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_4);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h5:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_5);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h6:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_6);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h7:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_7);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h8:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_8);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h9:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_9);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h10:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_10);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h11:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_11);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h12:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_12);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h13:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_13);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h14:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_14);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h15:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_15);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h16:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_16);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h17:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_17);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h18:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_18);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h19:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_19);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h20:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_20);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
			
		// From h21 on, the drawable number is the thumbnail number plus 24: h21 shows wig_45, h30
		// shows wig_54 and h46 shows wig_70.
		case R.id.h21:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_45);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h22:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_46);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h23:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_47);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h24:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_48);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h25:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_49);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h26:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_50);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h27:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_51);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h28:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_52);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h29:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_53);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break; 
		case R.id.h30:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_54);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h31:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_55);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h32:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_56);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h33:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_57);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h34:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_58);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h35:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_59);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h36:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_60);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h37:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_61);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h38:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_62);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h39:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_63);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h40:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_64);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h41:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_65);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h42:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_66);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h43:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_67);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h44:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_68);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h45:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_69);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
		case R.id.h46:
			setimageHair.setVisibility(View.VISIBLE);
			setimageHair.setImageResource(R.drawable.wig_70);
			layoumain.setVisibility(View.VISIBLE);
			layhair.setVisibility(View.GONE);
			break;
			
			
			
			
			
		// Moustache thumbnails i1 to i14 map onto stache_01 to stache_14 on setimage.
		case R.id.i1:

			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_01);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);

			break;

		case R.id.i2:

			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_02);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i3:

			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_03);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i4:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_04);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i5:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_05);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i6:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_06);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i7:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_07);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i8:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_08);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i9:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_09);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i10:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_10);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i11:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_11);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i12:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_12);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i13:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_13);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break;
		case R.id.i14:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.stache_14);
			layoumain.setVisibility(View.VISIBLE);
			laymustache.setVisibility(View.GONE);
			break; 

		// Builds a fresh dialog on every tap. It is a local, reached only through the final
		// variables that the two button listeners capture.
		case R.id.text:

			final Dialog dialog = new Dialog(MainActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);
			final EditText input = (EditText) dialog
					.findViewById(R.id.dialogEditText);
			ImageView dialogOk = (ImageView) dialog
					.findViewById(R.id.dialogButtonOK);
			ImageView dialogCancel = (ImageView) dialog
					.findViewById(R.id.dialogButtonCancel);

			// OK copies the typed text into setText and shows it, even when the text is empty,
			// then closes the dialog.
			dialogOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Also kept in inputText, which holds the last text accepted with OK.
					inputText = input.getText().toString();
					setText.setText(inputText);
					setText.setVisibility(View.VISIBLE);
					dialog.dismiss();
				}
			});
			// Cancel closes the dialog and leaves setText as it was.
			dialogCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

			break;

		case R.id.done:
			// The drawing cache of the canvas layout holds the photo with every visible overlay
			// and the text as they are shown on screen. capture is built from it before the cache
			// is switched off again on the next line.
			canvasLayout.setDrawingCacheEnabled(true);
			canvasLayout.buildDrawingCache(true);
			Bitmap capture = Bitmap.createBitmap(canvasLayout.getDrawingCache());
			canvasLayout.setDrawingCacheEnabled(false);
			done.clearAnimation();
			// Read before pickImage is replaced, so it holds the photo from before this round of
			// overlays. The cast relies on pickImage holding a BitmapDrawable, which onCreate and
			// this case provide by giving it bitmaps.
			Bitmap previousPicture = ((BitmapDrawable) pickImage.getDrawable()).getBitmap();
			// Overlays and text are hidden because capture already contains them; left visible,
			// they would be drawn again over their own flattened copies. Their matrices are kept,
			// so an overlay shown again later returns to its old place.
			setimageGlasses.setVisibility(View.GONE);
			pickImage.setImageBitmap(capture);
			// Re-enables the beard, moustache and hair buttons.
			beardb.setEnabled(true);
			setimageBeard.setVisibility(View.GONE);
			mustaches.setEnabled(true);
			setimage.setVisibility(View.GONE);
			hairs.setEnabled(true);
			setimageHair.setVisibility(View.GONE);
			// bitmap gets capture with the earlier photo drawn over it through the moustache
			// matrix, while pickImage shows capture alone.
			bitmap = overlay(capture, previousPicture);
			setText.setVisibility(View.GONE);
			break;

		case R.id.save:
			// Saves the canvas as it stands, visible overlays included, without the flattening
			// that done performs.
			Bitmap screenshot = takeScreenshot();
			File saved = saveBitmap(screenshot);
			
			// A new interstitial is requested on every save and shows itself once loaded; the
			// toast appears right away without waiting for it.
			InitAdmobInterstitial();
			// saveBitmap gives null when the file could not be written.
			Toast.makeText(getApplicationContext(), saved != null ? "Image Saved" : "Image not saved",
					Toast.LENGTH_SHORT).show();
			break;

		}
	}

	/**
	 * This method is to share the edited the image
	 * 
	 */
	private Intent createShareIntent() {

		// The picture as shown is written as save writes it, and that file is shared.
		File file = saveBitmap(takeScreenshot());
		// A null from saveBitmap is passed on as null, which the share case checks before starting
		// anything.
		if (file == null)
			return null;
		// A file Uri pointing at the PNG just written.
		Uri uri = Uri.fromFile(file);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);

		sharingIntent.setType("image/*");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

		return sharingIntent;
	}

	/*
	 * This method is to save the bitmap
	 */
	public File saveBitmap(Bitmap screenshot) {
		// Every picture goes into a Funny Photos folder at the root of external storage, created
		// together with any missing parents on first use.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/Funny Photos/");
		if (!f.exists())
			f.mkdirs();
		// The name is IMG_ followed by the current time in milliseconds. Two saves within the same
		// millisecond get the same name, and the second write replaces the first file.
		File file = new File(f, "IMG_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);

			// PNG, as the file name says. It is lossless, so the quality argument is ignored.
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);

			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			// Failures are logged under the tag "GREC", and null tells the caller that nothing was
			// saved.
			Log.e("GREC", e.getMessage(), e);
			return null;
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			return null;
		}
		// Reached only when compress, flush and close all finished without an exception.
		return file;
	}

	/**
	 * This method is to take the screenshot
	 */

	public Bitmap takeScreenshot() {

		// Turns on the layout's drawing cache and returns the cache bitmap itself, without the
		// copy the done case makes; the cache is left enabled afterwards.
		canvasLayout.setDrawingCacheEnabled(true);
		return canvasLayout.getDrawingCache();

	}

	/**
	 * @param capture
	 *            It takes the background bitmap
	 * @param overlayPicture
	 *            It takes the overlay image bitmap
	 * @return Bitmap after adding overlaying the images on the background
	 *         bitmaps
	 **/
	private Bitmap overlay(Bitmap capture, Bitmap overlayPicture) {
		// The result takes its size and pixel config from capture. Parts of overlayPicture that the
		// matrix moves outside that area are cut off.
		Bitmap bmOverlay = Bitmap.createBitmap(capture.getWidth(),
				capture.getHeight(), capture.getConfig());
		// capture is drawn unchanged at the origin first, then overlayPicture on top of it through
		// the moustache overlay's matrix, so the earlier photo lands where the moustache was last
		// moved, scaled and rotated.
		Canvas canvas = new Canvas(bmOverlay);
		// A side effect: pickImage is set to capture again, as the done case already did.
		pickImage.setImageBitmap(capture);
		canvas.drawBitmap(capture, new Matrix(), null);
		canvas.drawBitmap(overlayPicture, matrix, null);

		return bmOverlay;
	}

	

	
	/***
	 * This method is implemented to drag and drop ,
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Raises the moustache overlay for every touch this method gets, including drags of the
		// text.
		setimage.bringToFront();

		// Only the text and the moustache overlay send touches here; any other id matches no case,
		// and its touch is still consumed.
		switch (view.getId()) {

		
		// Added Text						
		case R.id.setText:
			// Only ACTION_MOVE does anything here; the other cases are empty.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
				
					// Centres the text view on the finger by taking the raw screen position minus
					// half the view's size: a 200 by 60 view under a finger at (500,800) gets x
					// 400 and y 770. setX and setY place the view relative to its parent.
					view.setX(event.getRawX() - (view.getWidth()) / 2f);
					view.setY(event.getRawY() - (view.getHeight()) / 2f);
				}

				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			}
			break;
			
			
		// Moustache gestures, handled like the overlay listeners in initialization but on the
		// class's own matrix and savedMatrix.
		case R.id.setimage:

			ImageView view1 = (ImageView) view;

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				// This gesture's base is the moustache matrix as last left, so the drag continues
				// from there.
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				mode = DRAG;
				lastEvent = null;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// A second finger 10 pixels or closer keeps the gesture a drag.
				oldDist = spacing(event);
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(midPoint, event);
					mode = ZOOM;
				}

				lastEvent = new float[4];
				lastEvent[0] = event.getX(0);
				lastEvent[1] = event.getX(1);
				lastEvent[2] = event.getY(0);
				lastEvent[3] = event.getY(1);
				startRotation = rotation(event);
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					// Rebuilt from savedMatrix with the full offset since the down event, so drags
					// do not add up per event.
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);

				} else if (mode == ZOOM && event.getPointerCount() == 2) {

					// Exactly two pointers are needed; otherwise the moustache keeps its last
					// matrix.
					float newDist = spacing(event);
					matrix.set(savedMatrix);
					if (newDist > 10f) {
						float scale = (newDist / oldDist);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}

					if (lastEvent != null) {
						newRot = rotation(event);
						float r = newRot - startRotation;
						// Pivot is the view centre in integer halves: a 301 by 200 view turns
						// about (150,100).
						matrix.postRotate(r,
								(view1.getMeasuredWidth() / 2),
								(view1.getMeasuredHeight() / 2));
					}

				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Any lifted finger ends the moustache gesture until a new first touch.
				mode = NONE;
				lastEvent = null;

			}
			// Applied only in this branch; text drags move the view itself instead of changing a
			// matrix.
			view1.setImageMatrix(matrix);
			break;
		}
		// Every touch is consumed, whichever view sent it.
		return true;

	}

	

	/**
	 * get the rotation of an image
	 */
	private float rotation(MotionEvent event) {
		// Angle of the line from pointer 1 to pointer 0. Only the difference from startRotation is
		// used, so a jump across the -180/180 seam during one gesture gives a turn of nearly 360
		// degrees, which looks the same as the small turn.
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/***
	 * Space between the two points
	 * 
	 */
	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {

		// Needs at least two pointers, since getX(1) and getY(1) read the second finger.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * On mid Point get the points
	 */
	private void midPoint(PointF point, MotionEvent event) {
		// Fingers at (100,200) and (300,400) give the point (200,300).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Hides the Appnext bubble when an Appnext instance is set, before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (appnext != null) {
			appnext.hideBubble();
		}
		super.onDestroy();
	}

	private void InitAdmobInterstitial() {
		// The ad unit id comes from the interstitial_id string resource.
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.interstitial_id));

		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

		// Shows the ad as soon as it loads, so it appears over the editor shortly after a save
		// with no further user action.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The callback reads the field, so it tests whichever ad the field holds at the
				// moment loading ends.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}

}
