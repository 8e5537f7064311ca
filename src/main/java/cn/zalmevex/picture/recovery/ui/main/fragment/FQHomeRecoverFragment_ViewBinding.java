/*
 * Links 21 clickable views in FQHomeRecoverFragment's layout to the fragment's onViewClicked
 * method. The constructor finds each required view under the given root and gives it a debounced
 * listener that forwards the clicked view. It keeps a reference to each view here, and sets no
 * fields on the fragment. unbind() uses those references to detach every listener and then drops
 * them. The fragment reference doubles as the "still bound" flag.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

public class FQHomeRecoverFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() tests it to refuse a second
   * call.
   */
  public FQHomeRecoverFragment fragment;

  /**
   * This and the other twenty View fields exist only so unbind() can reach the same views again to
   * remove their listeners.
   */
  public View btnPicRec;

  public View containerPicAlbum;

  public View containerPicWx;

  public View containerPicQq;

  public View containerPicOther;

  public View containerVAlbum;

  public View containerVWx;

  public View containerVQq;

  public View containerVOther;

  public View containerAudioWx;

  public View containerAudioQq;

  public View containerAudioRecord;

  public View containerAudioOther;

  public View containerDocumentWx;

  public View containerDocumentQq;

  public View containerDocumentDd;

  public View containerDocumentOther;

  public View containerPicRepair;

  public View containerPicAddcolor;

  public View containerPicScan;

  public View containerPicHdFace;

  /**
   * Has no single-argument form, so the caller passes the root of the fragment's inflated layout
   * as source; every id below must be present under that root.
   */
  @UiThread
  public FQHomeRecoverFragment_ViewBinding(FQHomeRecoverFragment fragment, View source) {
    this.fragment = fragment;
    View view;

    // The description text appears in the exception that is thrown when the id is missing, which
    // names the handler the view was needed for.
    view = Utils.findRequiredView(source, R.id.btn_pic_rec, "method 'onViewClicked'");
    btnPicRec = view;
    // Each listener forwards the clicked view rather than this field, so onViewClicked can switch
    // on view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The four picture tiles from here on are not in the fragment's switch; each of them ends up
    // in presenter.dispatchClick.
    view = Utils.findRequiredView(source, R.id.ll_container_pic_album, "method 'onViewClicked'");
    containerPicAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_wx, "method 'onViewClicked'");
    containerPicWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_qq, "method 'onViewClicked'");
    containerPicQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_other, "method 'onViewClicked'");
    containerPicOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The four video tiles start here, including the id spelled ll_container_v_ablum; like the
    // picture tiles, they fall through to the presenter.
    view = Utils.findRequiredView(source, R.id.ll_container_v_ablum, "method 'onViewClicked'");
    containerVAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Worked path: a tap on ll_container_v_wx runs doClick, then fragment.onViewClicked, which
    // finds no matching case and calls presenter.dispatchClick with this view.
    view = Utils.findRequiredView(source, R.id.ll_container_v_wx, "method 'onViewClicked'");
    containerVWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_qq, "method 'onViewClicked'");
    containerVQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_other, "method 'onViewClicked'");
    containerVOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The four audio tiles also reach the presenter through the switch's default case.
    view = Utils.findRequiredView(source, R.id.ll_container_audio_wx, "method 'onViewClicked'");
    containerAudioWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_qq, "method 'onViewClicked'");
    containerAudioQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_record, "method 'onViewClicked'");
    containerAudioRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_other, "method 'onViewClicked'");
    containerAudioOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The four document tiles are bound the same way and take the same default path.
    view = Utils.findRequiredView(source, R.id.ll_container_document_wx, "method 'onViewClicked'");
    containerDocumentWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_document_qq, "method 'onViewClicked'");
    containerDocumentQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_document_dd, "method 'onViewClicked'");
    containerDocumentDd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_document_other, "method 'onViewClicked'");
    containerDocumentOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The last four tiles are the ones the fragment handles itself, each opening
    // PicScanCreateYzmActivity with its own "key_type".
    view = Utils.findRequiredView(source, R.id.ll_container_pic_repair, "method 'onViewClicked'");
    containerPicRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_addcolor, "method 'onViewClicked'");
    containerPicAddcolor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // A tap here, if isFastClick lets it through, opens the activity with "key_type" 0.
    view = Utils.findRequiredView(source, R.id.ll_container_pic_scan, "method 'onViewClicked'");
    containerPicScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // This is the last lookup; if any lookup fails earlier, this constructor never finishes,
    // though the listeners already set stay on their views.
    view = Utils.findRequiredView(source, R.id.ll_container_pic_hd_face, "method 'onViewClicked'");
    containerPicHdFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once, after a completed constructor; every stored view is then
   * non-null, so the calls below cannot hit a null field.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Copies the fragment to a local, then nulls the field before the clean-up, so any later
    // unbind() fails at the check.
    FQHomeRecoverFragment fragment = this.fragment;
    // A repeated unbind() ends here and leaves the views untouched.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Each view has its listener removed before its reference is dropped, so no tap after unbind
    // can call into the fragment.
    btnPicRec.setOnClickListener(null);
    btnPicRec = null;
    containerPicAlbum.setOnClickListener(null);
    containerPicAlbum = null;
    containerPicWx.setOnClickListener(null);
    containerPicWx = null;
    containerPicQq.setOnClickListener(null);
    containerPicQq = null;
    containerPicOther.setOnClickListener(null);
    containerPicOther = null;
    containerVAlbum.setOnClickListener(null);
    containerVAlbum = null;
    containerVWx.setOnClickListener(null);
    containerVWx = null;
    containerVQq.setOnClickListener(null);
    containerVQq = null;
    containerVOther.setOnClickListener(null);
    containerVOther = null;
    containerAudioWx.setOnClickListener(null);
    containerAudioWx = null;
    containerAudioQq.setOnClickListener(null);
    containerAudioQq = null;
    containerAudioRecord.setOnClickListener(null);
    containerAudioRecord = null;
    containerAudioOther.setOnClickListener(null);
    containerAudioOther = null;
    containerDocumentWx.setOnClickListener(null);
    containerDocumentWx = null;
    containerDocumentQq.setOnClickListener(null);
    containerDocumentQq = null;
    containerDocumentDd.setOnClickListener(null);
    containerDocumentDd = null;
    containerDocumentOther.setOnClickListener(null);
    containerDocumentOther = null;
    containerPicRepair.setOnClickListener(null);
    containerPicRepair = null;
    containerPicAddcolor.setOnClickListener(null);
    containerPicAddcolor = null;
    containerPicScan.setOnClickListener(null);
    containerPicScan = null;
    // Once this runs, the binding holds no view and no fragment reference, and the fragment's own
    // fields were never changed.
    containerPicHdFace.setOnClickListener(null);
    containerPicHdFace = null;
  }
}
