/*
 * Connects a ToolsFragment to its inflated layout. The constructor finds each required view under
 * the given root and stores fourteen of them in the fragment's fields. It also attaches a
 * debounced click listener to twenty-four views, and all of them forward to the fragment's single
 * onViewClicked handler. References to the click-only views are kept here rather than in the
 * fragment, so that unbind can later remove those listeners. The expected order is one
 * construction once the layout exists, then one unbind when the fragment's views go away; a second
 * unbind throws, and after unbind the fragment's view fields are null.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;

/**
 * Implements Unbinder so the owner can release every view reference and listener through one
 * unbind call.
 */
public class ToolsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  public ToolsFragment target;

  /**
   * Click-only views: each field holds a view whose listener was set in the constructor, kept only
   * so unbind can clear that listener and drop the reference.
   */
  public View bannerView;

  public View picRecView;

  public View picRecButtonView;

  public View picAlbumView;

  public View picWxView;

  public View picQqView;

  public View picOtherView;

  public View vAlbumView;

  public View vWxView;

  public View vQqView;

  public View vOtherView;

  public View audioWxView;

  public View audioQqView;

  public View audioRecordView;

  public View audioOtherView;

  public View documentWxView;

  public View documentQqView;

  public View documentDdView;

  public View documentOtherView;

  public View picRepairView;

  public View picAddcolorView;

  public View picScanView;

  public View picHdFaceView;

  public View picManagerView;

  /**
   * source must be the root that contains every id referenced below; any missing id makes the
   * lookup throw, so the layout and this class have to change together.
   */
  @UiThread
  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    // Reused for each click target below; each assignment replaces the previous view once its
    // listener and field have been set.
    View view;
    // findRequiredViewAsType both finds the view and checks its class; the quoted text only
    // describes this binding in the error raised when the id is absent or the type differs, e.g.
    // if tv_title became an ImageView the binding would fail here, at bind time, rather than at
    // first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitlePicVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_pic_video, "field 'tvTitlePicVideo'", TextView.class);
    target.tvTitleAudioDoucment = Utils.findRequiredViewAsType(source, R.id.tv_title_audio_doucment, "field 'tvTitleAudioDoucment'", TextView.class);
    target.tvTitleDispose = Utils.findRequiredViewAsType(source, R.id.tv_title_dispose, "field 'tvTitleDispose'", TextView.class);
    target.llContainerDispose = Utils.findRequiredViewAsType(source, R.id.ll_container_dispose, "field 'llContainerDispose'", LinearLayout.class);
    target.tvBtnAnimation = Utils.findRequiredViewAsType(source, R.id.tv_btn_animation, "field 'tvBtnAnimation'", TextView.class);
    target.llContainerTopAnimation = Utils.findRequiredViewAsType(source, R.id.ll_container_top_animation, "field 'llContainerTopAnimation'", LinearLayout.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tvTitle4'", TextView.class);
    target.rlTitle4 = Utils.findRequiredViewAsType(source, R.id.rl_title_4, "field 'rlTitle4'", RelativeLayout.class);
    // The field name differs from the id: the MarqueeView comes from mqv_purchaseHistory, so
    // renaming that id in the layout means changing this line, not the field.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.mqv_purchaseHistory, "field 'marqueeView'", MarqueeView.class);
    target.llMarqueeView = Utils.findRequiredViewAsType(source, R.id.ll_marqueeView, "field 'llMarqueeView'", LinearLayout.class);
    target.llContainerAudioDoucment = Utils.findRequiredViewAsType(source, R.id.ll_container_audio_doucment, "field 'llContainerAudioDoucment'", LinearLayout.class);
    // ll_banner is the only view that is both stored in a fragment field and clickable, so it is
    // found once untyped, then cast for the field, and the same instance is kept for listener
    // cleanup.
    view = Utils.findRequiredView(source, R.id.ll_banner, "field 'llBanner' and method 'onViewClicked'");
    target.llBanner = Utils.castView(view, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
    bannerView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler receives only the clicked view, so its id is the only thing that tells
        // targets apart, e.g. fl_pic_rec from btn_pic_rec.
        target.onViewClicked(clickedView);
      }
    });
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
    // From here on the views are needed only for clicks, so no fragment field is set and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.fl_pic_rec, "method 'onViewClicked'");
    picRecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A second view leading to the same handler as fl_pic_rec; both ids must exist in the layout,
    // or the constructor throws.
    view = Utils.findRequiredView(source, R.id.btn_pic_rec, "method 'onViewClicked'");
    picRecButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_album, "method 'onViewClicked'");
    picAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_wx, "method 'onViewClicked'");
    picWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_qq, "method 'onViewClicked'");
    picQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_other, "method 'onViewClicked'");
    picOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The lookup must match the layout id's spelling ll_container_v_ablum exactly, while the field
    // here is named vAlbumView.
    view = Utils.findRequiredView(source, R.id.ll_container_v_ablum, "method 'onViewClicked'");
    vAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_wx, "method 'onViewClicked'");
    vWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_qq, "method 'onViewClicked'");
    vQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_other, "method 'onViewClicked'");
    vOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Audio targets follow the same pattern: find, keep the reference, attach the shared debounced
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_container_audio_wx, "method 'onViewClicked'");
    audioWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_qq, "method 'onViewClicked'");
    audioQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_record, "method 'onViewClicked'");
    audioRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_other, "method 'onViewClicked'");
    audioOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_document_wx, "method 'onViewClicked'");
    documentWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_document_qq, "method 'onViewClicked'");
    documentQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_document_dd, "method 'onViewClicked'");
    documentDdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_document_other, "method 'onViewClicked'");
    documentOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_repair, "method 'onViewClicked'");
    picRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_addcolor, "method 'onViewClicked'");
    picAddcolorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_scan, "method 'onViewClicked'");
    picScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_hd_face, "method 'onViewClicked'");
    picHdFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last click target; unbind clears the listeners in the same order they were bound here.
    view = Utils.findRequiredView(source, R.id.ll_container_pic_manager, "method 'onViewClicked'");
    picManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the cleanup below runs.
    ToolsFragment target = this.target;
    // Calling unbind twice fails here with a clear message instead of dereferencing the
    // already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fragment fields drops the fragment's hold on the view tree, and any later use
    // of them sees null rather than a detached view.
    target.tvTitle = null;
    target.tvTitlePicVideo = null;
    target.tvTitleAudioDoucment = null;
    target.tvTitleDispose = null;
    target.llContainerDispose = null;
    target.tvBtnAnimation = null;
    target.llContainerTopAnimation = null;
    target.tvTitle4 = null;
    target.rlTitle4 = null;
    target.marqueeView = null;
    target.llMarqueeView = null;
    target.llContainerAudioDoucment = null;
    target.llBanner = null;
    target.ll_service = null;

    // Each click view first loses its listener, whose anonymous class holds the fragment, then its
    // reference here.
    bannerView.setOnClickListener(null);
    bannerView = null;
    picRecView.setOnClickListener(null);
    picRecView = null;
    picRecButtonView.setOnClickListener(null);
    picRecButtonView = null;
    picAlbumView.setOnClickListener(null);
    picAlbumView = null;
    picWxView.setOnClickListener(null);
    picWxView = null;
    picQqView.setOnClickListener(null);
    picQqView = null;
    picOtherView.setOnClickListener(null);
    picOtherView = null;
    vAlbumView.setOnClickListener(null);
    vAlbumView = null;
    vWxView.setOnClickListener(null);
    vWxView = null;
    vQqView.setOnClickListener(null);
    vQqView = null;
    vOtherView.setOnClickListener(null);
    vOtherView = null;
    audioWxView.setOnClickListener(null);
    audioWxView = null;
    audioQqView.setOnClickListener(null);
    audioQqView = null;
    audioRecordView.setOnClickListener(null);
    audioRecordView = null;
    audioOtherView.setOnClickListener(null);
    audioOtherView = null;
    documentWxView.setOnClickListener(null);
    documentWxView = null;
    documentQqView.setOnClickListener(null);
    documentQqView = null;
    documentDdView.setOnClickListener(null);
    documentDdView = null;
    documentOtherView.setOnClickListener(null);
    documentOtherView = null;
    picRepairView.setOnClickListener(null);
    picRepairView = null;
    picAddcolorView.setOnClickListener(null);
    picAddcolorView = null;
    picScanView.setOnClickListener(null);
    picScanView = null;
    picHdFaceView.setOnClickListener(null);
    picHdFaceView = null;
    picManagerView.setOnClickListener(null);
    picManagerView = null;
  }
}
