package com.example.myMedia;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black_303_item_text_title=0x7f040006;
        public static final int gray_303_bg=0x7f040005;
        public static final int headerbar_color=0x7f040000;
        public static final int headerbar_selected_tab_color=0x7f040004;
        public static final int headerbar_title_color=0x7f040003;
        public static final int tabs_color=0x7f040001;
        public static final int tabs_title_color=0x7f040002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_camera_selected_from_media_chooser_header_bar=0x7f020000;
        public static final int ic_camera_unselect_from_media_chooser_header_bar=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_loading=0x7f020003;
        public static final int ic_navigation_left_from_media_chooser_header_bar=0x7f020004;
        public static final int ic_selected_check_box_from_media_chooser_header_bar=0x7f020005;
        public static final int ic_unselected_check_box_from_media_chooser_header_bar=0x7f020006;
        public static final int ic_video=0x7f020007;
        public static final int ic_video_selected_from_media_chooser_header_bar=0x7f020008;
        public static final int ic_video_unselect_from_media_chooser_header_bar=0x7f020009;
        public static final int selector_camera_button=0x7f02000a;
        public static final int selector_check=0x7f02000b;
        public static final int selector_video_button=0x7f02000c;
        public static final int tab_selected=0x7f02000d;
        public static final int tab_selector=0x7f02000e;
        public static final int tab_unselected=0x7f02000f;
    }
    public static final class id {
        public static final int backArrowImageViewFromMediaChooserHeaderView=0x7f08000f;
        public static final int buttonContainer=0x7f080002;
        public static final int cameraImageViewFromMediaChooserHeaderBar=0x7f080012;
        public static final int checkTextViewFromMediaChooserGridItemRowView=0x7f08000c;
        public static final int doneTextViewViewFromMediaChooserHeaderView=0x7f080011;
        public static final int fileButton=0x7f080004;
        public static final int folderButton=0x7f080003;
        public static final int gridView=0x7f080005;
        public static final int gridViewFromMediaChooser=0x7f08000d;
        public static final int imageViewFromGridItemRowView=0x7f080009;
        public static final int imageViewFromMediaChooserBucketRowView=0x7f080007;
        public static final int imageViewFromMediaChooserGridItemRowView=0x7f08000b;
        public static final int meadiaChooserHeaderBar=0x7f080000;
        public static final int nameTextView=0x7f08000a;
        public static final int nameTextViewFromMediaChooserBucketRowView=0x7f080008;
        public static final int postToActionBarFromMediaChooser=0x7f08000e;
        public static final int realTabcontent=0x7f080001;
        public static final int tabContent=0x7f080006;
        public static final int titleTextViewFromMediaChooserHeaderBar=0x7f080010;
    }
    public static final class layout {
        public static final int activity_home_media_chooser=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_video_media_chooser=0x7f030002;
        public static final int view_grid_bucket_item_media_chooser=0x7f030003;
        public static final int view_grid_item=0x7f030004;
        public static final int view_grid_item_media_chooser=0x7f030005;
        public static final int view_grid_layout_media_chooser=0x7f030006;
        public static final int view_header_bar_media_chooser=0x7f030007;
        public static final int view_loading_media_chooser=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int done=0x7f060003;
        public static final int file=0x7f06000e;
        public static final int file_size_exeeded=0x7f06000a;
        public static final int file_view=0x7f060012;
        public static final int files=0x7f06000f;
        public static final int folder_view=0x7f060011;
        public static final int image=0x7f060001;
        public static final int images_tab=0x7f060004;
        public static final int max_limit_file=0x7f060007;
        public static final int max_limit_reach_error=0x7f060006;
        public static final int mb=0x7f06000c;
        public static final int no_media_file_available=0x7f060010;
        public static final int plaese_select_file=0x7f06000d;
        public static final int please_wait_text=0x7f060008;
        public static final int refreshing=0x7f060009;
        public static final int selected_file_size=0x7f06000b;
        public static final int video=0x7f060002;
        public static final int videos_tab=0x7f060005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
