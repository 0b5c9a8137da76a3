/*
 * Wires up the passengers bottom sheet by building its presenter from dependencies exposed by
 * AppComponent, plus one taken from FragmentModule. Callers get a Builder, supply both the app
 * component and the fragment module, then call build. After that, each presenter request creates a
 * fresh presenter from those two sources.
 */
package ru.cyvatix.screen.purchase_browser.passengers;

import dagger.internal.Preconditions;

import ru.cyvatix.di.AppComponent;
import ru.cyvatix.di.FragmentModule;
import ru.cyvatix.di.FragmentModule_ProvideMainActivityProviderFactory;

public final class DaggerPassengersBottomSheetComponent implements PassengersBottomSheetComponent {
    public final AppComponent appComponent;

    public final FragmentModule fragmentModule;

    private DaggerPassengersBottomSheetComponent(FragmentModule fragmentModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        fragmentModule = fragmentModuleParam;
    }

    public static PassengersBottomSheetComponent.Builder builder() {
        return new DaggerPassengersBottomSheetComponent.Builder();
    }

    @Override
    public PassengersBottomSheetPresenter passengersBottomSheetPresenter() {
        // A new presenter is built on every call, so nothing is cached between calls. Each
        // app-component dependency is null-checked and fails with a NullPointerException carrying
        // this message. The main activity provider comes from the fragment module through its
        // factory and skips that check.
        return new PassengersBottomSheetPresenter(Preconditions.checkNotNull(this.appComponent.documentsRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.profileStorage(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.appRouter(), "Cannot return null from a non-@Nullable component method"), FragmentModule_ProvideMainActivityProviderFactory.provideMainActivityProvider(this.fragmentModule), Preconditions.checkNotNull(this.appComponent.selectedPassengersRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(PassengersBottomSheetFragment fragment) {
    }

    public static final class Builder implements PassengersBottomSheetComponent.Builder {
        public AppComponent appComponent;

        public FragmentModule fragmentModule;

        private Builder() {
        }

        @Override
        public DaggerPassengersBottomSheetComponent.Builder appComponent(AppComponent appComponentParam) {
            // Null is rejected here at once, so a missing component fails at the setter rather
            // than later in build.
            appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        @Override
        public DaggerPassengersBottomSheetComponent.Builder fragmentModule(FragmentModule fragmentModuleParam) {
            fragmentModule = Preconditions.checkNotNull(fragmentModuleParam);
            return this;
        }

        @Override
        public PassengersBottomSheetComponent build() {
            // If either setter was never called, build fails with an exception naming the missing
            // type. The private constructor takes the module first, the reverse of the builder's
            // order.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
            return new DaggerPassengersBottomSheetComponent(fragmentModule, appComponent);
        }
    }
}
