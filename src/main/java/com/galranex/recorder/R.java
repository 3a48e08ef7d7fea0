package com.galranex.recorder;

public final class R {

    private R() {
    }

    public static final class string {
        public final static int hello = 2131689852;
        public final static int lib_name = 2131689929;

        private string() {
        }
    }

    public static final class drawable {
        public final static int icon = 2131231565;

        private drawable() {
        }
    }

    public static final class styleable {

        public static final int[] speex_ui = {
                16842930,
                R.attr.recording_dialog_background,
                R.attr.recording_dialog_texts,
                R.attr.recording_dialog_tv_color,
                R.attr.recording_dialog_volume_cancel_icon,
                R.attr.recording_dialog_volume_size_icon};
        public final static int speex_ui_android_entries = 0;
        public final static int speex_ui_recording_dialog_background = 1;
        public final static int speex_ui_recording_dialog_texts = 2;
        public final static int speex_ui_recording_dialog_tv_color = 3;
        public final static int speex_ui_recording_dialog_volume_cancel_icon = 4;
        public final static int speex_ui_recording_dialog_volume_size_icon = 5;

        private styleable() {
        }
    }

    public static final class style {
        public final static int MyDialogStyle = 2131755235;
        public final static int speex_dialog_style = 2131755531;

        private style() {
        }
    }

    public static final class attr {
        public final static int recording_dialog_background = 2130969181;
        public final static int recording_dialog_texts = 2130969182;
        public final static int recording_dialog_tv_color = 2130969183;
        public final static int recording_dialog_volume_cancel_icon = 2130969184;
        public final static int recording_dialog_volume_size_icon = 2130969185;

        private attr() {
        }
    }

    public static final class layout {
        public final static int main = 2131428463;
        public final static int recording_layout = 2131428583;
        public final static int the_recording_too_short_layout = 2131428720;

        private layout() {
        }
    }

    public static final class id {
        public final static int icon = 2131297615;
        public final static int recording_tv = 2131299683;
        public final static int rootView = 2131300135;
        public final static int tv = 2131300920;

        private id() {
        }
    }
}
