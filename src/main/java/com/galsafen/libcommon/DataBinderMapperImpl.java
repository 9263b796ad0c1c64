package com.galsafen.libcommon;

import androidx.databinding.MergedDataBinderMapper;

/** Data-binding mapper of this library: it has no binding layouts of its own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
