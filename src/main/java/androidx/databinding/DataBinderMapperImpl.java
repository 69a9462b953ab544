package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil looks up: it asks the mapper of each module that has
 * binding layouts (each adds those it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lorretec.framework.DataBinderMapperImpl());
    addMapper(new com.sylalio.databinding.rv.DataBinderMapperImpl());
    addMapper(new com.sylalio.databinding.vm.DataBinderMapperImpl());
    addMapper(new com.qd.face.sdk.DataBinderMapperImpl());
    addMapper(new com.taldabex.hk.talk.DataBinderMapperImpl());
  }
}
