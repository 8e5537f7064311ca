/*
 * Wraps every subclass layout in a shared container that also holds a floating customer-service
 * button. setContentView ignores the layout id it is given: it sets the container layout, inflates
 * getLayoutId() into the container beneath the other children, and binds views. It then shows,
 * labels and makes draggable the button according to customer-service entry 5 of the app config.
 * Each UpdateServiceConfigEvent, delivered on the main thread, reruns that binding. Subscriptions
 * go through the presenter's disposables and are skipped while mPresenter is null.
 */
package cn.misatix.data.business.base.base;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.link.AppConfigHelper;
import app.core.EventBus;
import mvp.Presenter;
import app.util.AppResourceIds;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.misatix.data.http.core.bean.other.CustomerServiceBean;
import cn.misatix.data.http.core.event.ShowCustomServiceEvent;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import listener.ViewClickListener;

/**
 * 带有自定义客服的父类
 */
public abstract class BaseServiceActivity<T extends Presenter> extends BaseActivity<T> {

    public Unbinder unbinder;
    public RelativeLayout customerServiceView;
    public TextView serviceFloatTitle;

    /**
     * Static accessor for the container, used by the drag listener to read its bounds.
     */
    public static RelativeLayout getBaseLayout(BaseServiceActivity ac) {
        return ac.baseLayout;
    }
    public RelativeLayout baseLayout;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        subscribeServiceConfigEvent();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(AppResourceIds.LayoutRes.activity_base_service);
        initServiceLayout();
        subscribeServiceConfigEvent();
        onServiceConfigUpdatedView();
    }

    private void onServiceConfigUpdatedView() {
        bindCustomerService();
    }

    /**
     * Event handler that reruns the button binding with the updated config.
     */
    private void onUpdateServiceConfig(UpdateServiceConfigEvent event) throws Exception {
        onServiceConfigUpdatedView();
    }

    /**
     * On down, the start point is recorded. On move, the new position is the view position plus
     * the finger delta: it is applied inside the container, snapped to the right or bottom edge
     * when beyond it, and left unchanged when negative. For a 1080 px container and a 200 px
     * button: dx 500 moves to 500, dx 950 snaps to 880, and dx -5 does not move.
     */
    public void setDraggableFloat() {
        customerServiceView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        downX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = view.getX() + event.getRawX() - lastX;
                        float dy = view.getY() + event.getRawY() - lastY;

                        if (dx > 0 && dx < getBaseLayout(BaseServiceActivity.this).getWidth() - customerServiceView.getWidth()) {
                            customerServiceView.setX(dx);
                        } else if (dx < 0) {

                        } else {
                            customerServiceView.setX(getBaseLayout(BaseServiceActivity.this).getWidth() - customerServiceView.getWidth());
                        }
                        if (dy > 0 && dy < getBaseLayout(BaseServiceActivity.this).getHeight() - customerServiceView.getHeight()) {
                            customerServiceView.setY(dy);
                        } else if (dy < 0) {

                        } else {
                            customerServiceView.setY(getBaseLayout(BaseServiceActivity.this).getHeight() - customerServiceView.getHeight());
                        }


                        // Updated on every move, so on release lastX minus downX is the total drag
                        // distance.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 移动超过10像素时视为拖动，消费该事件
                        return Math.abs(lastX - downX) > 10 || Math.abs(lastY - downY) > 10;
                }
                return false;
            }
        });

    }

    /**
     * The container must be in place first. The child is inserted at index 0 so the floating
     * button and other overlay views stay above it. The button starts hidden until
     * bindCustomerService decides its visibility.
     */
    public final void initServiceLayout() {
        //先找到最外层的容器

        baseLayout = findViewById(AppResourceIds.IdRes.rl_base);
        //解析视图
        View childView = LayoutInflater.from(this).inflate(getLayoutId(), baseLayout, false);
        //添加至baseLayout的最底层，防止覆盖弹窗控件
        baseLayout.addView(childView, 0);

        customerServiceView = findViewById(AppResourceIds.IdRes.rl_customer_service);
        serviceFloatTitle = findViewById(AppResourceIds.IdRes.tv_service_float_title);
        if (customerServiceView != null) {
            customerServiceView.setVisibility(View.GONE);
        }
        // Binds the activity and then the inflated child. unbinder keeps the child binding.
        unbinder = ButterKnife.bind(this);
        //绑定子类的View
        unbinder = ButterKnife.bind(childView);
        // Sets mActivity, which getViewContext returns.
        this.mActivity = this;
    }


    public final void subscribeServiceConfigEvent() {
        if (mPresenter != null) {
            // Observed on the main thread because the handler changes view visibility and text.
            mPresenter.addDisposable(EventBus.getInstance().toObservable(UpdateServiceConfigEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event ->
                            onUpdateServiceConfig(event)));
        }
    }

    /**
     * 绑定客服位置
     */
    public void bindCustomerService() {
        // Visibility follows the config. The click posts ShowCustomServiceEvent with the
        // configured text, the title is set only when both the view and the config exist, and the
        // drag listener is attached again on each call.
        if (customerServiceView != null) {
            CustomerServiceBean.ServiceConfigBean serviceConfig = AppConfigHelper.getCustomerServiceEntry(5);
            customerServiceView.setVisibility(AppConfigHelper.isCustomerServiceShown(5) ? View.VISIBLE : View.GONE);

            customerServiceView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getInstance().post(new ShowCustomServiceEvent(BaseServiceActivity.this, serviceConfig.getShow_text()));
                }
            });
            if (serviceFloatTitle != null && serviceConfig != null) {
                serviceFloatTitle.setText(serviceConfig.getShow_text());

            }

            setDraggableFloat();
        }
    }
}
