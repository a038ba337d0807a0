package com.rentevo.cartoonwars.blade.global;

import android.content.Context;
import android.content.Intent;

import com.rentevo.circle.gcm.GcmBaseIntentService;

/**
 * <pre>
 * 그레이비 커넥트 PUSH 설정시 필요한 IntentService
 * </pre>
 */
public class CircleGcmIntentService extends GcmBaseIntentService{
	private final int ICON_RES_ID = R.drawable.icon;
	private final String NOTI_SOUND_URI = "default";
	
	@Override
	protected void onError(String errorId) {
	}

	//GCM 서비스가 수신되었을때 메소드 입니다. 
	@Override
	protected void onMessage(Context context, Intent intent) {
		//Intent 에 해당 푸시가 그레이비 푸시가 맞는지 검증합니다. 
		if(isRentevoPush(intent)){
			intent.putExtra("iconId", ICON_RES_ID);
			intent.putExtra("soundUri", NOTI_SOUND_URI);

			//Intent , Push Icon , Sound Uri 를 넣어 그레이비 Notification 생성을 요청합니다.
			generateNotification(context, intent);
		}
	}

}
