/*
 * Defines the home screen's presenter and view contract: the presenter reacts to camera and album
 * clicks, checks a form number's standard and loads ads, and the view shows the results and
 * refreshes its home, user and config state.
 */
package app.home;

import android.content.Context;
import android.view.View;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;

import java.util.List;

public interface HomeContract2 {

    interface HomePresenterContract extends Presenter<HomeViewContract> {

        void onCameraClick(View view);

        void checkStandard(String string);

        void onAlbumClick(View view);

        void loadAds();
    }

    interface HomeViewContract extends PageView{

        void refreshHome();

        void showAds(List<GetAdBean>getAdBeanList);

        void refreshServiceConfig();

        /**
         * Used for the no-ad outcome of a standard check, as opposed to showStandard.
         */
        void showStandardNoAd(CheckStandardBean bean);

        void showOperationRecords(List<UserOperationRecordBean> baseData);

        void takePhoto(View view);

        /**
         * Receives the number of free exports granted together with the context that raised the
         * award.
         */
        void grantAdFreeExport(Context context, int num);

        void showStandard(CheckStandardBean baseData);

        void refreshUser();

        void hideAdDialog();

        /**
         * Called once storage access is confirmed, with the clicked view passed through.
         */
        void showRegisterReadWritePermissionsSuccess(View view);
    }
}
