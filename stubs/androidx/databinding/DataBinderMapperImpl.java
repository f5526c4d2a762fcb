// Stand-in for the mapper that the data-binding compiler generates (no such compiler here): only the layouts this app binds.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Which binding class binds which layout. A binding is made with its
 * {@code (DataBindingComponent, View)} constructor, from a root tagged {@code layout/<name>_0}.
 */
class DataBinderMapperImpl {
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        String p = "app.ui.binding.";
        BINDINGS.put("activity_about", p + "ActivityAboutBindingImpl");
        BINDINGS.put("activity_channel_attachments", p + "ChannelFilesBinding");
        BINDINGS.put("activity_contact_details", p + "ActivityContactDetailsBindingImpl");
        BINDINGS.put("activity_settings", p + "SettingsBindingImpl");
        BINDINGS.put("adapter_bookmark_widget_item_view", p + "BookmarkItemBinding");
        BINDINGS.put("adapter_item_all_apps", p + "AllAppsItemBindingImpl");
        BINDINGS.put("adapter_item_downloads", p + "DownloadsItemBindingImpl");
        BINDINGS.put("adapter_item_homepage_widget_button", p + "HomepageWidgetButtonBindingImpl");
        BINDINGS.put("adapter_item_homepage_widget_callout", p + "AdapterItemHomepageWidgetCalloutBindingImpl");
        BINDINGS.put("adapter_item_homepage_widget_divider", p + "HomepageWidgetDividerBindingImpl");
        BINDINGS.put("adapter_item_homepage_widget_video", p + "HomepageWidgetVideoBindingImpl");
        BINDINGS.put("adapter_item_latest_file", p + "LatestFileItemBindingImpl");
        BINDINGS.put("adapter_item_latest_wiki_articles", p + "LatestWikiArticleBinding");
        BINDINGS.put("adapter_item_page", p + "PageItemBindingImpl");
        BINDINGS.put("adapter_item_timeline", p + "TimelineBinding");
        BINDINGS.put("adapter_item_widget_downloads", p + "DownloadsWidgetBindingImpl");
        BINDINGS.put("adapter_item_widget_latest_files", p + "LatestFilesWidgetBindingImpl");
        BINDINGS.put("adapter_item_widget_latest_wikis", p + "LatestWikisWidgetBindingImpl");
        BINDINGS.put("adapter_item_widget_media", p + "MediaPostWidgetBindingImpl");
        BINDINGS.put("adapter_item_widget_recommended_blog_article", p + "RecommendedBlogWidgetBinding");
        BINDINGS.put("adapter_item_widget_rte", p + "WidgetRteBindingImpl");
        BINDINGS.put("adapter_item_widget_single_file", p + "FileItemBinding");
        BINDINGS.put("adapter_item_widget_user_profile", p + "UserProfileBinding");
        BINDINGS.put("adapter_item_widget_wiki_article", p + "WikiArticleItemBindingImpl");
        BINDINGS.put("bottom_sheet_channel_contact", p + "ArticleHeaderBinding");
        BINDINGS.put("fragment_home_channels", p + "HomeChannelsBindingImpl");
        BINDINGS.put("fragment_on_boarding_change_password", p + "ChangePasswordBindingImpl");
        BINDINGS.put("fragment_on_boarding_domain_input", p + "OnBoardingDomainBinding");
        BINDINGS.put("fragment_on_boarding_initial", p + "OnBoardingIntroBinding");
        BINDINGS.put("fragment_password", p + "FragmentPasswordBindingImpl");
        BINDINGS.put("fragment_timeline_details_post", p + "FragmentTimelineDetailsPostBindingImpl");
        BINDINGS.put("fragment_wiki_app", p + "WikiAppBindingImpl");
        BINDINGS.put("view_image_group", p + "ViewImageGroupBindingImpl");
        BINDINGS.put("view_timeline_post", p + "TimelineItemBinding");
        BINDINGS.put("view_timeline_reported_under_review", p + "TitleBinding");
        BINDINGS.put("view_timeline_social_components", p + "ViewTimelineSocialComponentsBindingImpl");
        BINDINGS.put("view_timeline_sticky_header", p + "TimelineStickyHeaderBindingImpl");
    }

    ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        String className = BINDINGS.get(name);
        // An unlisted layout throws here, while the mapper that the data-binding compiler
        // generates returns null for a layout it does not know.
        if (className == null) {
            throw new IllegalArgumentException("No binding class for layout " + name);
        }
        Object tag = view.getTag();
        // A null tag fails here with IllegalArgumentException, whereas the generated mapper throws
        // a RuntimeException that the view must have a tag; any tag starting with layout and
        // ending in /name_0 passes, not only the exact tags the generated mapper compares.
        if (!(tag instanceof String) || !((String) tag).startsWith("layout")
                || !((String) tag).endsWith("/" + name + "_0")) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(component, view);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + className + " for layout " + name, e);
        }
    }
}
