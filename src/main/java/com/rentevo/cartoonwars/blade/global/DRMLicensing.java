package com.rentevo.cartoonwars.blade.global;

import android.os.Bundle;

import com.rentevo.circle.profile.GvProfileData;
import com.rentevo.circle.utils.GvUtils;
import com.rentevo.lib.GvDrmActivity;

/**
 * 게임 인증 정보를 설정하고 startGameActivity()로 게임을 시작하는 class.
 */
public class DRMLicensing extends GvDrmActivity{
    /**게임에 맞는 Gid로 변경해야함**/
    private static final int GAME_ID = 22112;
    /**게임에 맞는 launcher 패키지와 클래스명 변경해야함***/
    private static final String GAME_LUNCHERCLS = "com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher";
    /**게임에 맞는 CP_CD 변경해야함.**/
    private static final byte GAME_CPCODE = 14;
    /**게임에 맞는 기업 변경해야함.**/
    private static final byte GAME_COMPANY = 5;
    /**Push Service 타입 변경금지.**/
    private static final int PUSH_SERVICE_TYPE = GvProfileData.PUSH_GCM;
	/**GCM을 사용할 경우 해당 센더 아이디 입력해줘야함*/
    private static final String SENDER_IDS = "YOUR_GCM_SENDER_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	GvProfileData.setComponentName(GAME_LUNCHERCLS);
    	GvProfileData.setGid(GAME_ID);
    	GvProfileData.setCompany(GAME_COMPANY);
    	GvProfileData.setSale_cd(GAME_CPCODE);
    	GvProfileData.setServerType((byte)(0 & 0x000000FF));
    	
    	GvProfileData.setUsingNetworkEncryption(false);

    	GvProfileData.setNeedToCheckSIM(false);
    	
    	GvProfileData.setCihEmbers("YOUR_CIH_EMBERS_KEY");
    	
    	GvProfileData.setUseTestServer(false);
    	
    	GvProfileData.setFlurryApiKey("YOUR_FLURRY_API_KEY");
    	
    	GvProfileData.setPushServiceType(PUSH_SERVICE_TYPE);
    	GvProfileData.setGcmSenderIds(SENDER_IDS);
    	
    	GvProfileData.setUseTestServer(false);
    	
    	GvUtils.setDebugLogEnable(false);
    	
    	// 게임 인증 정보 셋팅.
    	GvProfileData.makeProfileBundleData();
    	// 인증 작업 시작 CircleSDK / Launcher 클레스를 실행시킨다.
		startGameActivity();

    }
}
