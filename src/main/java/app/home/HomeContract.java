/*
 * Declares the callbacks the home presenter can call on its views. Every method has an empty
 * default body, so each screen overrides only the callbacks it uses, and a call to any other
 * callback does nothing. HomeContractView adds nothing and can stand wherever a HomeView is
 * expected.
 */
package app.home;

import android.content.Context;
import android.view.View;

import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;

import java.util.List;

/**
 * The home presenter's views: the home tabs (HomeView) and the welcome and browse-only screens
 * (HomeContractView). Each view overrides the callbacks it uses; the others do nothing.
 */
public interface HomeContract {

    interface HomeView extends PageView {

        // ─── home tabs: entries ───
        default void onRecoverTapped(View view) {
        }

        /**
         * The entry callbacks receive the tapped View, so an implementation can branch on its id.
         */
        default void onScanAccessChecked(View view) {
        }

        default void onToolClicked(View view) {
        }

        default void handleClick(View view) {
        }

        /**
         * Passed and limited results arrive on separate callbacks with the same bean type. A view
         * that overrides only one of them gets nothing for the other.
         */
        default void onCheckStandardPassed(CheckStandardBean bean) {
        }

        default void onCheckStandardLimited(CheckStandardBean bean) {
        }

        default void showUserOperationRecords(List<UserOperationRecordBean> list) {
        }

        /**
         * delayTimes is passed through as is; this interface gives it no unit.
         */
        default void onRewardAdRequested(Context context, int delayTimes) {
        }

        // ─── home tabs: callbacks the fragments declare and nothing fires ───
        default void onLoadingFinished() {
        }

        /**
         * Several callbacks below match others in shape, such as showAds and onAdListLoaded, or
         * showUserOperationRecords and onUserRecordsLoaded. Each is a distinct method, so
         * overriding one does not receive calls made to the other.
         */
        default void showAds(List<GetAdBean> list) {
        }

        default void onAdsHidden() {
        }

        default void onAdFailed() {
        }

        default void onCountdownTick(long remainingTime) {
        }

        default void onAdClicked(View view) {
        }

        default void onStatusUpdated(Context context, int pageStatus) {
        }

        default void setupServiceButton() {
        }

        default void onCheckStandardLoaded(CheckStandardBean bean) {
        }

        default void onCheckStandardDone(CheckStandardBean bean) {
        }

        default void onUserRecordsLoaded(List<UserOperationRecordBean> list) {
        }

        default void showServiceEntry() {
        }

        default void onRequestFinished() {
        }

        default void onRequestStarted() {
        }

        default void onViewAction(View view) {
        }

        default void onUserIdLoaded(long userId) {
        }

        default void onOperationRecordsLoaded(List<UserOperationRecordBean> list) {
        }

        default void onRefresh() {
        }

        default void onAdListLoaded(List<GetAdBean> list) {
        }

        default void initCustomerService() {
        }

        default void resetView() {
        }

        default void showCheckStandard(CheckStandardBean bean) {
        }

        default void handleCheckStandard(CheckStandardBean bean) {
        }

        default void showTypeTip(Context context, int type) {
        }

        default void hideAds() {
        }

        default void onItemClick(View view) {
        }

        default void showTime(long time) {
        }

        default void refreshView() {
        }

        default void onServiceConfigUpdatedView() {
        }

        default void updateView() {
        }

        default void releaseResources() {
        }

        default void onUserOperationRecords(List<UserOperationRecordBean> list) {
        }

        default void onCheckStandardResult(CheckStandardBean bean) {
        }

        default void onCheckStandardVip(CheckStandardBean bean) {
        }

        default void onAdIdReceived(long adId) {
        }

        default void onAdViewLoaded(View adView) {
        }

        default void showAd(Context context, int adPosition) {
        }

        // ─── welcome and browse-only screens: the start config ───
        default void onAdConfigLoaded(List<GetAdTimePeriodConfigBean> adConfig) {
        }

        /**
         * Each part of the start config has its own callback. A screen that does not override one
         * simply ignores that part.
         */
        default void onScanPathLoaded(ScanFilePathBean scanFilePathBean) {
        }

        default void onFreeUseNumLoaded(ScanFreeUseNumBean scanFreeUseNumBean) {
        }

        default void onCommonListLoaded() {
        }

        /**
         * onLoadFailed and onEmptyData are separate outcomes, so a screen must override both to
         * react to either.
         */
        default void onLoadFailed() {
        }

        default void onEmptyData() {
        }

        default void onInitApp() {
        }

        default void onSplashFinished() {
        }

        default void onJumpToMain() {
        }

        default void onAdChecked() {
        }

        default void onDataReady() {
        }

        default void onRetry() {
        }

        /**
         * The boolean is handed over as is; the interface gives it no fixed meaning.
         */
        default void onCheckResult(boolean data) {
        }

        default void onLoadFinish() {
        }
    }

    /**
     * The welcome and browse-only screens' name for the same view.
     */
    interface HomeContractView extends HomeView {
    }
}
