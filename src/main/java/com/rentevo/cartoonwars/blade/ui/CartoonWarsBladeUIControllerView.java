/*
 * Drives the game's Android UI layer alongside the native engine. onInitialize adds a full-screen
 * touch area and binds the shared text and number input views from the launcher activity, and
 * setUIState turns the current uiStatus into visibility changes. Every input show and hide is
 * posted to mHandler, so those view changes run in queue order on the handler's thread. Engine
 * callbacks for status changes, stopping sound and vibration are forwarded to the base class and
 * the sound helper.
 */
package com.rentevo.cartoonwars.blade.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.rentevo.cartoonwars.blade.JNINatives;
import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.cartoonwars.blade.global.R;
import com.rentevo.nexus2.ui.NeoUIArea;
import com.rentevo.nexus2.ui.NeoUIControllerView;
import com.rentevo.nexus2.ui.NexusSound;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;

/**
 * NeoUIControllerView의 구현
 * 각 UIArea들 동작을 조정함 
 */
public class CartoonWarsBladeUIControllerView extends NeoUIControllerView {

	/**UI Status define */
    public static final int UI_STATUS_LOGO		            = 0;		/**<UI Status Logo*/
    public static final int UI_STATUS_TITLE	            	= 1;		/**<UI Status Title*/

    public static final int UI_STATUS_MAINMENU		        = 2;		/**<UI Status Main Menu */
    public static final int UI_STATUS_EDIT					= 3;		/**<UI Status Edit Player Name */    
    public static final int UI_STATUS_HELP					= 4;		/**<UI Status Help */
    public static final int UI_STATUS_ABOUT					= 5;		/**<UI Status About */
    
    public static final int UI_STATUS_GAME_LOADING			= 6;		/**<UI Status Game Loading */
    public static final int UI_STATUS_EDITPLAYER		   	= 7;		/**<UI Status Edit Player */      
    public static final int UI_STATUS_CERT_CP_VERIFY		= 8;		/**<UI Status CP Verify */
    public static final int UI_STATUS_SPECIAL				= 9;		/**<UI Status Special */
    public static final int UI_STATUS_RANKING				= 10;		/**<UI Status Ranking */
    public static final int UI_STATUS_TROPHY				= 11;		/**<UI Status Trophy */
    public static final int UI_STATUS_CERTIFICATION			= 12;		/**<UI Status Certification */
    
	public static final int UI_STATUS_GAME_DPAD			  	= 13;		/**< Game D-Pad **/
	public static final int UI_STATUS_FULLTOUCH				= 14;		/**< Full Touch **/
	public static final int UI_STATUS_GAME_DPAD_MY			= 15;		/**< Game D-Pad (My) **/
	public static final int UI_STATUS_EDIT_MY_INPUT_VISIBLE					= 16;		/**< My Name Input Visible **/
	public static final int UI_STATUS_EDIT_TEAM_INPUT_VISIBLE				= 17;		/**< Team Name Input Visible **/
	public static final int UI_STATUS_EDIT_INPUT_INVISIBLE					= 18;		/**< Input Invisible **/
	public static final int UI_STATUS_NEWS				= 19; 		/**< 뉴스 **/
	/**
	 * These values are compared against uiStatus. setUIState gives separate branches only to LOGO,
	 * NEWS, FULLTOUCH, the two input-visible states and EXIT; every other value falls to the
	 * default.
	 */
	public static final int UI_STATUS_EDIT_NUMBER_INPUT_VISIBLE					= 26;		/**< Number Input Visible **/

    public static final int UI_STATUS_EXIT          = 104;        /**<UI Status EXIT*/
    public static final int UI_STATUS_THANKYOU		            = 105;		/**<UI Status Thank You*/
    
    /**
     * Static, so all instances share the views found in onInitialize; they stay null until it
     * runs.
     */
    public static UIEditText  textInput;
    public static UIEditNumber  numberInput;
    UIFullTouch  fullTouch;
    boolean togle;
	private FrameLayout.LayoutParams pl;
    private final String helpUrl = "http://www.google.com";
    private final String aboutUrl = "http://www.naver.com";
    /**
     * mHandler binds to the looper of the thread that constructs this view, and all posted UI work
     * in this class goes through it.
     */
    Handler mHandler = new Handler();
    Handler mHandler2 = new Handler();
	private Context mContext;
    
    public CartoonWarsBladeUIControllerView(Context context) {
        super(context);
        mContext = context;
    }

	public CartoonWarsBladeUIControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mContext = context;
	}

	@Override
	public void onInitialize () {
        // fullTouch is added before any other sub-view here, and onDraw later draws sub-view 0 in
        // the logo state.
        fullTouch = new UIFullTouch();
        fullTouch.initialize();
        addSubView(fullTouch);
        
        /*텍스트 입력 창 */
        textInput = CartoonWarsBladeLauncher.getMyActivity().findViewById(R.id.text_edit);
        
        /*숫자 입력 창*/
        numberInput = CartoonWarsBladeLauncher.getMyActivity().findViewById(R.id.number_edit);
        
        if(Build.MODEL.equals("Nexus One") || Build.MODEL.equals("PC36100") || Build.MODEL.equals("ADR6300") || Build.MODEL.equals("HTC Desire")|| Build.MODEL.equals("LG-SU370"))
        {
        }
	}
    

	/**
	 * Each pass sleeps 10 ms on the handler's thread, then posts itself again; the chain ends only
	 * when the launcher activity is null.
	 */
	public void startBlock()
	{
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// keep re-posting while the activity is alive
				if( CartoonWarsBladeLauncher.getMyActivity() != null )
					startBlock();
			}
		});		
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	
    	/********************************************************************
    	 * 새로운 UIArea 및 구현 클래스 생성시 이곳에서 그림.
    	 ********************************************************************/
        if (uiStatus == UI_STATUS_LOGO) {
            if(subViews != null) {
                NeoUIArea _area = subViews.getElement(0);
                if(_area != null) {
                    if (!_area.mIsHidden) {
                        _area.onDraw(canvas);                   
                    }
                }
            }
        }
    }    

	@Override
	public void OnEvent(int event) {
	}
    
	@Override
	public void hideAllUI() {
		// Each visible area is hidden and its mStatus reset to 0; areas already hidden are left
		// untouched. Both input fields are then hidden through posted tasks, so they disappear
		// after this method returns.
		int _subViewSize = subViews.getElemetsSize();
		NeoUIArea _area = null;
		for(int _i = 0; _i<_subViewSize; _i++) {
			_area = subViews.getElement(_i);
			if(!_area.mIsHidden) {
				_area.setIsHidden(true); 
				_area.mStatus = 0;
			}
		}
		setTextInputInvisible();	
		setNumberInputInvisible();
	}	
    
    @Override
	public void setUIState() {
		switch(uiStatus) {
		case UI_STATUS_LOGO:
				fullTouch.setIsHidden(false);
			break;
		case UI_STATUS_NEWS:
			fullTouch.setIsHidden(false);
			break;
		case UI_STATUS_FULLTOUCH:
			fullTouch.setIsHidden(false);
			break;
			
		case UI_STATUS_EDIT_MY_INPUT_VISIBLE:
		{
			// Visibility and enabling are both posted to mHandler, so the field is shown and
			// focused before it is enabled. The loading dialog is hidden at once, ahead of both
			// posted tasks.
			setTextInputVisible();	
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					textInput.setEnabled(true);	
				}
			});	
			fullTouch.setIsHidden(false);
			JNINatives.hideLoadingDialog();
			break;				
		}	
		
		case UI_STATUS_EDIT_NUMBER_INPUT_VISIBLE:
		{
			setNumberInputVisible();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					numberInput.setEnabled(true);	
				}
			});
			fullTouch.setIsHidden(false);
			JNINatives.hideLoadingDialog();
			break;				
		}
		
		case UI_STATUS_EXIT:
        {
			// Exit ends the launcher activity directly; this branch leaves fullTouch's visibility
			// unchanged.
			CartoonWarsBladeLauncher.getMyActivity().finish();
			break;				
		}	

        default:
        fullTouch.setIsHidden(false);
        break;
		}
    }
    


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch for this view after the base class has processed it.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void OnUIStatusChange(int status) {
        // The engine's status change is forwarded to the base class's changeUIStatus.
        changeUIStatus(status);
    }
	
	@Override
	public void OnStopSound() {
        NexusSound.stopAllSound();
	}
	
    @Override
    public void OnVibrate(int time) {
        NexusSound.Vibrator(time);
    }

    /**
     * The soft keyboard is requested through the activity's input method service only after the
     * field is visible and focused, all within one posted task.
     */
    private void setTextInputVisible(){
    	 mHandler.post(new Runnable() {
             @Override
             public void run() {
            	 textInput.setVisibility(View.VISIBLE);
            	 textInput.requestFocus();
            	 InputMethodManager mgr = (InputMethodManager)CartoonWarsBladeLauncher.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);		
            	 mgr.showSoftInput(textInput, 0);
             }
         });		
    }
	
	 /**
	  * Does nothing when textInput was never bound. Otherwise it hides the field, clears its text
	  * and closes the keyboard using the field's window token.
	  */
	 private void setTextInputInvisible(){
		 mHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	if(textInput != null){
		           	 textInput.setVisibility(View.INVISIBLE);
		           	 textInput.clearText();
		           	 InputMethodManager mgr = (InputMethodManager)CartoonWarsBladeLauncher.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		           	 mgr.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
	            	}
	            }
	        });		 
	 }

	private void setNumberInputVisible(){
   	 mHandler.post(new Runnable() {
            @Override
            public void run() {
            	numberInput.setVisibility(View.VISIBLE);
            	numberInput.requestFocus();
           	 InputMethodManager mgr = (InputMethodManager)CartoonWarsBladeLauncher.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);		
           	 mgr.showSoftInput(numberInput, 0);
            }
        });		
   } 
	/**
	 * Same steps as the text variant, applied to the number field; hideAllUI calls it.
	 */
	private void setNumberInputInvisible(){
	    mHandler.post(new Runnable() {
	            @Override
	            public void run() {
		           	 numberInput.setVisibility(View.INVISIBLE);
		           	numberInput.clearText();
		           	 InputMethodManager mgr = (InputMethodManager)CartoonWarsBladeLauncher.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		           	 mgr.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
	            }
	        });		
 }
}
