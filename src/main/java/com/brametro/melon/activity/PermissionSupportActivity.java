package com.brametro.melon.activity;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.brametro.melon.permission.PermissionListener;
import com.brametro.melon.permission.PermissionHelper;
import com.brametro.melon.permission.PermissionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 권한 기능 지원 액티비티
 */
public class PermissionSupportActivity extends AppCompatActivity {

    private static final String TAG = "PermissionSupportAct";

    /**
     * 권한 체크 및 다이얼로그 출력<br/><br/>
     * 아직 허가되지 않은 권한만 모아 <b>requestPermissions</b>를 호출합니다.
     * ( <i>요청 결과는 <b>onRequestPermissionsResult</b>에서 받습니다.</i> )
     * @param flag 권한 비트 플래그 (요청 코드로도 사용)
     * @param listener 허가 권한 결과를 전달할 리스너
     */
    public void checkAndShowPermissionDialog(int flag, PermissionListener listener) {
        // A null listener returns before anything is set or requested.
        if(listener == null) return;

        // Replaces any earlier listener, even when every permission turns out to be granted
        // already and nothing is requested.
        PermissionHelper.setListener(listener);
        // 플래그에 따라서 권한 추가
        ArrayList<String> permissions = new ArrayList<String>();

        // Bits 0x01, 0x02, 0x04, 0x08 and 0x10 select PERMISSION_1 to PERMISSION_5, and already
        // granted ones are skipped. For example, flag 0x05 checks only PERMISSION_1 and
        // PERMISSION_3.
        if( (flag &  1) == 1 &&
           ! PermissionHelper.hasPermission(this, PermissionType.PERMISSION_1) )
            PermissionHelper.addPermission(permissions, PermissionType.PERMISSION_1);

        if( (flag &  2)== 2 &&
            !PermissionHelper.hasPermission(this, PermissionType.PERMISSION_2) )
            PermissionHelper.addPermission(permissions, PermissionType.PERMISSION_2);

        if( (flag &  4)  == 4 &&
            !PermissionHelper.hasPermission(this, PermissionType.PERMISSION_3) )
            PermissionHelper.addPermission(permissions, PermissionType.PERMISSION_3);

        if( (flag &  8) == 8 &&
            !PermissionHelper.hasPermission(this, PermissionType.PERMISSION_4) )
            PermissionHelper.addPermission(permissions, PermissionType.PERMISSION_4);

        if( (flag &  0x10) == 0x10 &&
            !PermissionHelper.hasPermission(this, PermissionType.PERMISSION_5) )
            PermissionHelper.addPermission(permissions, PermissionType.PERMISSION_5);

        // When nothing is left to ask for, no request is made, so no result callback follows this
        // call.
        if (permissions.size() > 0) {
            String[] arrPermissions = new String[permissions.size()];
            permissions.toArray(arrPermissions);
            // The whole flag is the request code, so the result handler gets back the same bits.
            requestPermissions(arrPermissions, flag);
        }
    }

    /**
     * 각 권한에 대한 결과 통지 함수<br/><br/>
     * super를 호출하지말고 대신 {@link PermissionHelper#onRequestPermissionsResult}를 직접 호출
     * @param requestCode 요청한 권한 비트 플래그
     * @param permissions 요청한 권한 배열 문자열
     * @param grantResults 결과값 배열
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Process the result
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
