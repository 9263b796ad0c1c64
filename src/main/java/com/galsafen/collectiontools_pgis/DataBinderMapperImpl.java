/*
 * Connects this module's layout resources to their binding classes for the androidx data binding
 * library, in both directions. getDataBinder builds the matching BindingImpl for an inflated root
 * view in two steps: INTERNAL_LAYOUT_ID_LOOKUP turns the R.layout id into a small internal number,
 * and then the root view's tag string must match. getLayoutId goes the other way, from a tag to an
 * R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns BR ids into property
 * names through InnerBrLookup. collectDependencies supplies six more mappers to be used alongside
 * this one. All tables are static, are filled once in static initialisers and are only read
 * afterwards.
 */
package com.galsafen.collectiontools_pgis;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsafen.collectiontools_pgis.databinding.ActivityBaseMapContainerBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivityChoiceGeometryBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivityChoiceLocationBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivityFromWithFragmentBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivityLoginBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivityNewCollectBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivitySearchBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivitySplashBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivitySubtypeHistoryListBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivitySubtypeVerifyBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.ActivitySubtypeVerifyOnMapBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.FragmentDrawerBaseMapTypeLayerBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.FragmentDrawerBaseTypeMapBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.FragmentSubtypeHistoryListBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.LayoutBaseListBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.LayoutBaseSearchTitleBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.LayoutCollectionBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.LayoutCollectionHistory1BindingImpl;
import com.galsafen.collectiontools_pgis.databinding.LayoutCollectionHistory2BindingImpl;
import com.galsafen.collectiontools_pgis.databinding.LayoutDataStateHandleTagBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.LayoutMapBaseFunctionBindingImpl;
import com.galsafen.collectiontools_pgis.databinding.LayoutModifyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "layout not handled here". Each value from 1 to 22 is used in exactly one put and one
   * switch case. Adding a layout takes four things: a constant, a put in the static block, a case
   * in getDataBinder and an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYBASEMAPCONTAINER = 1;

  private static final int LAYOUT_ACTIVITYCHOICEGEOMETRY = 2;

  private static final int LAYOUT_ACTIVITYCHOICELOCATION = 3;

  private static final int LAYOUT_ACTIVITYFROMWITHFRAGMENT = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYNEWCOLLECT = 6;

  private static final int LAYOUT_ACTIVITYSEARCH = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_ACTIVITYSUBTYPEHISTORYLIST = 9;

  private static final int LAYOUT_ACTIVITYSUBTYPEVERIFY = 10;

  private static final int LAYOUT_ACTIVITYSUBTYPEVERIFYONMAP = 11;

  private static final int LAYOUT_FRAGMENTDRAWERBASEMAPTYPELAYER = 12;

  private static final int LAYOUT_FRAGMENTDRAWERBASETYPEMAP = 13;

  private static final int LAYOUT_FRAGMENTSUBTYPEHISTORYLIST = 14;

  private static final int LAYOUT_LAYOUTBASELIST = 15;

  private static final int LAYOUT_LAYOUTBASESEARCHTITLE = 16;

  private static final int LAYOUT_LAYOUTCOLLECTION = 17;

  private static final int LAYOUT_LAYOUTCOLLECTIONHISTORY1 = 18;

  private static final int LAYOUT_LAYOUTCOLLECTIONHISTORY2 = 19;

  private static final int LAYOUT_LAYOUTDATASTATEHANDLETAG = 20;

  private static final int LAYOUT_LAYOUTMAPBASEFUNCTION = 21;

  private static final int LAYOUT_LAYOUTMODIFY = 22;

  /**
   * Sized for the 22 entries put below; keys are R.layout ids and values are the LAYOUT_* numbers.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // The order of the puts does not matter, but each R.layout id must appear only once, because a
    // second put for the same key replaces the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_map_container, LAYOUT_ACTIVITYBASEMAPCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choice_geometry, LAYOUT_ACTIVITYCHOICEGEOMETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choice_location, LAYOUT_ACTIVITYCHOICELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_from_with_fragment, LAYOUT_ACTIVITYFROMWITHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_collect, LAYOUT_ACTIVITYNEWCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subtype_history_list, LAYOUT_ACTIVITYSUBTYPEHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subtype_verify, LAYOUT_ACTIVITYSUBTYPEVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subtype_verify_on_map, LAYOUT_ACTIVITYSUBTYPEVERIFYONMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drawer_base_map_type_layer, LAYOUT_FRAGMENTDRAWERBASEMAPTYPELAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drawer_base_type_map, LAYOUT_FRAGMENTDRAWERBASETYPEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subtype_history_list, LAYOUT_FRAGMENTSUBTYPEHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_list, LAYOUT_LAYOUTBASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_search_title, LAYOUT_LAYOUTBASESEARCHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_collection, LAYOUT_LAYOUTCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_collection_history1, LAYOUT_LAYOUTCOLLECTIONHISTORY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_collection_history2, LAYOUT_LAYOUTCOLLECTIONHISTORY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_data_state_handle_tag, LAYOUT_LAYOUTDATASTATEHANDLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_map_base_function, LAYOUT_LAYOUTMAPBASEFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_modify, LAYOUT_LAYOUTMODIFY);
  }

  /**
   * Example: layoutId R.layout.activity_login looks up 5, the view's tag must equal
   * "layout/activity_login_0", and an ActivityLoginBindingImpl is built from component and view;
   * any other tag throws IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table, such as one from another module, yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag checks; every other id falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once here and compared by whichever case matches.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so this fails at once
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout path with the suffix _0. Every case either
      // returns a new binding or throws, so no case falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEMAPCONTAINER: {
          // equals is called on the expected string, so a tag of any non-String type fails the
          // match and reaches the throw instead of causing a cast error.
          if ("layout/activity_base_map_container_0".equals(tag)) {
            return new ActivityBaseMapContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_map_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOICEGEOMETRY: {
          if ("layout/activity_choice_geometry_0".equals(tag)) {
            return new ActivityChoiceGeometryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choice_geometry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOICELOCATION: {
          if ("layout/activity_choice_location_0".equals(tag)) {
            return new ActivityChoiceLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choice_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFROMWITHFRAGMENT: {
          if ("layout/activity_from_with_fragment_0".equals(tag)) {
            return new ActivityFromWithFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_from_with_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWCOLLECT: {
          if ("layout/activity_new_collect_0".equals(tag)) {
            return new ActivityNewCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBTYPEHISTORYLIST: {
          if ("layout/activity_subtype_history_list_0".equals(tag)) {
            return new ActivitySubtypeHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subtype_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBTYPEVERIFY: {
          if ("layout/activity_subtype_verify_0".equals(tag)) {
            return new ActivitySubtypeVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subtype_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBTYPEVERIFYONMAP: {
          if ("layout/activity_subtype_verify_on_map_0".equals(tag)) {
            return new ActivitySubtypeVerifyOnMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subtype_verify_on_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWERBASEMAPTYPELAYER: {
          if ("layout/fragment_drawer_base_map_type_layer_0".equals(tag)) {
            return new FragmentDrawerBaseMapTypeLayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drawer_base_map_type_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWERBASETYPEMAP: {
          if ("layout/fragment_drawer_base_type_map_0".equals(tag)) {
            return new FragmentDrawerBaseTypeMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drawer_base_type_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBTYPEHISTORYLIST: {
          if ("layout/fragment_subtype_history_list_0".equals(tag)) {
            return new FragmentSubtypeHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subtype_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASELIST: {
          if ("layout/layout_base_list_0".equals(tag)) {
            return new LayoutBaseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASESEARCHTITLE: {
          if ("layout/layout_base_search_title_0".equals(tag)) {
            return new LayoutBaseSearchTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_search_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOLLECTION: {
          if ("layout/layout_collection_0".equals(tag)) {
            return new LayoutCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOLLECTIONHISTORY1: {
          if ("layout/layout_collection_history1_0".equals(tag)) {
            return new LayoutCollectionHistory1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_collection_history1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOLLECTIONHISTORY2: {
          if ("layout/layout_collection_history2_0".equals(tag)) {
            return new LayoutCollectionHistory2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_collection_history2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDATASTATEHANDLETAG: {
          if ("layout/layout_data_state_handle_tag_0".equals(tag)) {
            return new LayoutDataStateHandleTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_data_state_handle_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAPBASEFUNCTION: {
          if ("layout/layout_map_base_function_0".equals(tag)) {
            return new LayoutMapBaseFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_map_base_function is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMODIFY: {
          if ("layout/layout_modify_0".equals(tag)) {
            return new LayoutModifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_modify is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, telling the caller that
    // this mapper has no binding for them.
    return null;
  }

  /**
   * Multi-view form: a null or empty views array returns null at once, and a known layout whose
   * first view has a null tag throws. Every other input also returns null, because no branch here
   * builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id translation as the single-view form; unknown ids skip the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Tag to layout: "layout/activity_search_0" gives R.layout.activity_search, while null or any
   * unknown string gives 0, the same "not found" value the forward table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap is built the first time InnerLayoutIdLookup is touched; the null test avoids
    // unboxing a missing entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Example: localId 0 gives "_all" and 17 gives "verifyState"; ids outside 0 to 17 give null,
   * because SparseArray.get returns null for missing keys. These numbers must stay equal to the BR
   * constants.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // There is no fallback to other mappers here; an id missing from this table comes back as
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list holding a new instance of each of the six mappers; the initial
   * capacity of 6 matches the adds below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The androidx baseAdapters mapper is added first, followed by five mappers from sibling
    // packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galsafen.libcommon.DataBinderMapperImpl());
    result.add(new com.galsafen.libimageloader.DataBinderMapperImpl());
    result.add(new com.galsafen.libnet.DataBinderMapperImpl());
    result.add(new com.galsafen.library.DataBinderMapperImpl());
    result.add(new com.galsafen.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class delays its static initialiser until convertBrIdToString
   * first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 18 covers ids 0 through 17; SparseArray finds keys by binary search over its
     * sorted key array.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // In androidx data binding, id 0 (_all) stands for every property at once in change
      // notifications.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "conatinerId");
      sKeys.put(3, "drawerLayout");
      sKeys.put(4, "fragment");
      sKeys.put(5, "fragmentManager");
      sKeys.put(6, "isCancel");
      sKeys.put(7, "isCheckTask");
      sKeys.put(8, "isShowPoi");
      sKeys.put(9, "kind");
      sKeys.put(10, "layerIcon");
      sKeys.put(11, "layerId");
      sKeys.put(12, "layerName");
      sKeys.put(13, "radiusTextView");
      sKeys.put(14, "searchView");
      sKeys.put(15, "taskId");
      sKeys.put(16, "taskName");
      sKeys.put(17, "verifyState");
    }
  }

  /**
   * Reverses INTERNAL_LAYOUT_ID_LOOKUP by tag. Keys are the same tag strings that getDataBinder
   * compares, and values are R.layout ids, so a tag renamed in one place must be renamed in the
   * other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 22 is only a sizing hint; the HashMap grows if more entries are
     * added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/activity_base_map_container_0", com.galsafen.collectiontools_pgis.R.layout.activity_base_map_container);
      sKeys.put("layout/activity_choice_geometry_0", com.galsafen.collectiontools_pgis.R.layout.activity_choice_geometry);
      sKeys.put("layout/activity_choice_location_0", com.galsafen.collectiontools_pgis.R.layout.activity_choice_location);
      sKeys.put("layout/activity_from_with_fragment_0", com.galsafen.collectiontools_pgis.R.layout.activity_from_with_fragment);
      sKeys.put("layout/activity_login_0", com.galsafen.collectiontools_pgis.R.layout.activity_login);
      sKeys.put("layout/activity_new_collect_0", com.galsafen.collectiontools_pgis.R.layout.activity_new_collect);
      sKeys.put("layout/activity_search_0", com.galsafen.collectiontools_pgis.R.layout.activity_search);
      sKeys.put("layout/activity_splash_0", com.galsafen.collectiontools_pgis.R.layout.activity_splash);
      sKeys.put("layout/activity_subtype_history_list_0", com.galsafen.collectiontools_pgis.R.layout.activity_subtype_history_list);
      sKeys.put("layout/activity_subtype_verify_0", com.galsafen.collectiontools_pgis.R.layout.activity_subtype_verify);
      sKeys.put("layout/activity_subtype_verify_on_map_0", com.galsafen.collectiontools_pgis.R.layout.activity_subtype_verify_on_map);
      sKeys.put("layout/fragment_drawer_base_map_type_layer_0", com.galsafen.collectiontools_pgis.R.layout.fragment_drawer_base_map_type_layer);
      sKeys.put("layout/fragment_drawer_base_type_map_0", com.galsafen.collectiontools_pgis.R.layout.fragment_drawer_base_type_map);
      sKeys.put("layout/fragment_subtype_history_list_0", com.galsafen.collectiontools_pgis.R.layout.fragment_subtype_history_list);
      sKeys.put("layout/layout_base_list_0", com.galsafen.collectiontools_pgis.R.layout.layout_base_list);
      sKeys.put("layout/layout_base_search_title_0", com.galsafen.collectiontools_pgis.R.layout.layout_base_search_title);
      sKeys.put("layout/layout_collection_0", com.galsafen.collectiontools_pgis.R.layout.layout_collection);
      sKeys.put("layout/layout_collection_history1_0", com.galsafen.collectiontools_pgis.R.layout.layout_collection_history1);
      sKeys.put("layout/layout_collection_history2_0", com.galsafen.collectiontools_pgis.R.layout.layout_collection_history2);
      sKeys.put("layout/layout_data_state_handle_tag_0", com.galsafen.collectiontools_pgis.R.layout.layout_data_state_handle_tag);
      sKeys.put("layout/layout_map_base_function_0", com.galsafen.collectiontools_pgis.R.layout.layout_map_base_function);
      sKeys.put("layout/layout_modify_0", com.galsafen.collectiontools_pgis.R.layout.layout_modify);
    }
  }
}
