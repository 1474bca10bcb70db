package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil uses: it merges the app module's mapper, which in turn
 * brings in the base adapters mapper it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.weldetor.DataBinderMapperImpl());
  }
}
