package com.gardavex.zl.carddetect;

public final class R {
    private R() {}

    public static final class attr {
        public static int centerView = 2130903129;
        public static int contentView = 2130903158;
        public static int leftDownView = 2130903408;
        public static int rightUpView = 2130903488;

        private attr() {}
    }

    public static final class color {
        public static int colorAccent = 2131034156;
        public static int colorPrimary = 2131034157;
        public static int colorPrimaryDark = 2131034158;

        private color() {}
    }

    public static final class dimen {
        public static int camera_bottom_margin = 2131099731;
        public static int camera_left_margin = 2131099732;
        public static int camera_right_margin = 2131099733;
        public static int camera_top_margin = 2131099734;

        private dimen() {}
    }

    public static final class drawable {
        public static int bd_ocr_cancel = 2131165271;
        public static int bd_ocr_close = 2131165272;
        public static int bd_ocr_confirm = 2131165273;
        public static int bd_ocr_gallery = 2131165274;
        public static int bd_ocr_hint_align_bank_card = 2131165275;
        public static int bd_ocr_hint_align_id_card = 2131165276;
        public static int bd_ocr_hint_align_id_card_back = 2131165277;
        public static int bd_ocr_id_card_locator_back = 2131165278;
        public static int bd_ocr_id_card_locator_front = 2131165279;
        public static int bd_ocr_light_off = 2131165280;
        public static int bd_ocr_light_on = 2131165281;
        public static int bd_ocr_passport_locator = 2131165282;
        public static int bd_ocr_reset = 2131165283;
        public static int bd_ocr_rotate = 2131165284;
        public static int bd_ocr_round_corner = 2131165285;
        public static int bd_ocr_take_photo_highlight = 2131165286;
        public static int bd_ocr_take_photo_normal = 2131165287;
        public static int bd_ocr_take_photo_selector = 2131165288;
        public static int light_off = 2131165984;
        public static int light_on = 2131165985;
        public static int light_status_drawable = 2131165986;

        private drawable() {}
    }

    public static final class id {
        public static int album_button = 2131230801;
        public static int camera_view = 2131230853;
        public static int cancel_button = 2131230856;
        public static int confirm_button = 2131230892;
        public static int confirm_result_container = 2131230893;
        public static int crop_container = 2131230905;
        public static int crop_mask_view = 2131230906;
        public static int crop_view = 2131230907;
        public static int crop_view_container = 2131230908;
        public static int display_image_view = 2131230988;
        public static int light_button = 2131232415;
        public static int light_view = 2131232416;
        public static int overlay_view = 2131232486;
        public static int rotate_button = 2131232544;
        public static int take_photo_button = 2131232715;
        public static int take_picture_container = 2131232716;

        private id() {}
    }

    public static final class layout {
        public static int bd_ocr_activity_camera = 2131427380;
        public static int bd_ocr_confirm_result = 2131427381;
        public static int bd_ocr_crop = 2131427382;
        public static int bd_ocr_take_picture = 2131427383;
        public static int detectlayout = 2131427429;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558420;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131755131;
        public static int camera_permission_required = 2131755147;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820558;

        private style() {}
    }

    public static final class styleable {
        public static int[] OCRCameraLayout = new int[]{2130903129, 2130903158, 2130903408, 2130903488};
        public static int OCRCameraLayout_centerView = 0;
        public static int OCRCameraLayout_contentView = 1;
        public static int OCRCameraLayout_leftDownView = 2;
        public static int OCRCameraLayout_rightUpView = 3;

        private styleable() {}
    }
}
