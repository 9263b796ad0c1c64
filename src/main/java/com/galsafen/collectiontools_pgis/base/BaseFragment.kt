/*
 * Base fragment for the app, forwarding layout id, list flag (default false) and list id (default
 * 0) to the library's BaseUiControlFragment.
 */
package com.galsafen.collectiontools_pgis.base

import androidx.databinding.ViewDataBinding

import com.galsafen.library.base.BaseUiControlFragment
import com.galsafen.library.base.BaseViewModel

abstract class BaseFragment<VM :BaseViewModel ,DB:ViewDataBinding> :BaseUiControlFragment<VM,DB> {
    constructor(layoutId:Int, isList:Boolean = false,listId:Int = 0):super(layoutId,isList,listId)
}
