/*
 * Builds a dependency-injection component that supplies a location picker presenter. The nested
 * factory rejects null dependencies and constructs the component, whose initialize step wires two
 * providers that read the initial data and a result emitter from those dependencies. Those
 * providers feed the presenter factory, which is wrapped so presenter() yields one shared
 * presenter per component instance. Dependency methods are called only when a provider's get runs,
 * and a null result there fails with a NullPointerException.
 */
package com.calbelor.feature.locationpicker;

import com.ixdelia.maps.model.LatLng;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.SingleEmitter;

import javax.inject.Provider;

public final class DaggerLocationPickerFeatureComponent implements LocationPickerFeatureComponent {
  public Provider<LocationPickerInitialData> initialDataProvider;

  public Provider<SingleEmitter<LatLng>> resultEmitterProvider;

  public Provider<LocationPickerPresenter> locationPickerPresenterProvider;

  private DaggerLocationPickerFeatureComponent(LocationPickerFeatureDependencies locationPickerFeatureDependenciesParam) {

    // All three provider fields stay null until this runs, so presenter() depends on it having
    // completed in the constructor.
    initialize(locationPickerFeatureDependenciesParam);

  }

  public static LocationPickerFeatureComponent.Factory factory() {
    return new Factory();
  }


  @SuppressWarnings("unchecked")
  public final void initialize(final LocationPickerFeatureDependencies locationPickerFeatureDependenciesParam) {
    this.initialDataProvider = new com_calbelor_feature_locationpicker_LocationPickerFeatureDependencies_initialData(locationPickerFeatureDependenciesParam);
    this.resultEmitterProvider = new com_calbelor_feature_locationpicker_LocationPickerFeatureDependencies_resultEmitter(locationPickerFeatureDependenciesParam);
    // DoubleCheck caches the first presenter built, so every later presenter() call on this
    // component returns that same instance instead of creating a new one.
    this.locationPickerPresenterProvider = DoubleCheck.provider(LocationPickerPresenter_Factory.create(initialDataProvider, resultEmitterProvider));
  }

  @Override
  public LocationPickerPresenter presenter() {
    return locationPickerPresenterProvider.get();
  }

  public static final class Factory implements LocationPickerFeatureComponent.Factory {
    private Factory() {
    }

    @Override
    public LocationPickerFeatureComponent create(LocationPickerFeatureDependencies locationPickerFeatureDependencies) {
      // A null argument fails here at creation time, rather than later when a provider first calls
      // into the dependencies.
      Preconditions.checkNotNull(locationPickerFeatureDependencies);
      return new DaggerLocationPickerFeatureComponent(locationPickerFeatureDependencies);
    }
  }

  public static class com_calbelor_feature_locationpicker_LocationPickerFeatureDependencies_initialData implements Provider<LocationPickerInitialData> {
    public final LocationPickerFeatureDependencies locationPickerFeatureDependencies;

    public com_calbelor_feature_locationpicker_LocationPickerFeatureDependencies_initialData(LocationPickerFeatureDependencies locationPickerFeatureDependencies) {
      this.locationPickerFeatureDependencies = locationPickerFeatureDependencies;
    }

    @Override
    public LocationPickerInitialData get() {
      // The dependency method is called again on every get and its result is not cached here; a
      // null return throws with this message.
      return Preconditions.checkNotNull(locationPickerFeatureDependencies.initialData(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class com_calbelor_feature_locationpicker_LocationPickerFeatureDependencies_resultEmitter implements Provider<SingleEmitter<LatLng>> {
    public final LocationPickerFeatureDependencies locationPickerFeatureDependencies;

    public com_calbelor_feature_locationpicker_LocationPickerFeatureDependencies_resultEmitter(LocationPickerFeatureDependencies locationPickerFeatureDependencies) {
      this.locationPickerFeatureDependencies = locationPickerFeatureDependencies;
    }

    @Override
    public SingleEmitter<LatLng> get() {
      return Preconditions.checkNotNull(locationPickerFeatureDependencies.resultEmitter(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
