package com.umeng.umverify.view;

/**
 * Stand-in for the UMVerify custom-layout registration: keeps the layout and its delegate.
 */
public class UMAuthRegisterXmlConfig {

    private final int layoutId;
    private final UMAbstractPnsViewDelegate delegate;

    private UMAuthRegisterXmlConfig(int layoutId, UMAbstractPnsViewDelegate delegate) {
        this.layoutId = layoutId;
        this.delegate = delegate;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public UMAbstractPnsViewDelegate getDelegate() {
        return delegate;
    }

    public static class Builder {
        private int layoutId;
        private UMAbstractPnsViewDelegate delegate;

        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            this.layoutId = layoutId;
            this.delegate = delegate;
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig(layoutId, delegate);
        }
    }
}
