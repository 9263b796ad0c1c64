package androidx.databinding;

/** The mapper DataBindingUtil loads: the app's mapper and, through it, the libraries'. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galsafen.collectiontools_pgis.DataBinderMapperImpl());
    }
}
