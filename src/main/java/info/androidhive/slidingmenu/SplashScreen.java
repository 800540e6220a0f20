/*
 * Plays a fade animation on the splash image and, when it ends, opens LoginActivity and finishes
 * itself, so pressing Back from login does not return to the splash. The activity is its own
 * animation listener, so how long the splash lasts depends only on the fade animation resource.
 */
package info.androidhive.slidingmenu;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvono.app.R;

public class SplashScreen extends Activity implements Animation.AnimationListener{

	protected boolean _active = true;
	protected int _splashTime = 3000;
	Fragment fragment;
	FragmentTransaction fragmentTransaction;
	private ImageView splashImage;
	private Context context;
	private Animation animation;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		context=this;
        splashImage=(ImageView) this.findViewById(R.id.imageadv);
        animation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        // The listener is registered before startAnimation, so the end callback for this run is
        // delivered.
        animation.setAnimationListener(SplashScreen.this);
        splashImage.startAnimation(animation);




	}

	@Override
	public void onAnimationStart(Animation animation) {
	     
		}
	@Override
	public void onAnimationEnd(Animation animation) {
	    // Runs once, when the fade finishes, and moves on to the login screen.
	    Intent i=new Intent(this,LoginActivity.class);
	    startActivity(i);
	    finish();
		}
	@Override
	public void onAnimationRepeat(Animation animation) {
	      
		}
}
