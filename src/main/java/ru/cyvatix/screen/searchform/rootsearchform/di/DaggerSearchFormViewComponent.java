/*
 * Dependency graph for the search form screens. It holds a ViewModule and an AppComponent and
 * builds each presenter, interactor, validator and router by calling constructors directly, using
 * objects taken from those two sources. Objects built here are not cached, so every getter call
 * creates new ones. For example, two calls to getOpenJawSearchFormPresenter give presenters with
 * separate interactors and routers. Every dependency read from appComponent passes through
 * Preconditions.checkNotNull, so a null value fails at once with a NullPointerException carrying
 * the shown message. Instances are created only through builder().
 */
package ru.cyvatix.screen.searchform.rootsearchform.di;

import dagger.internal.Preconditions;

import ru.cyvatix.di.AppComponent;
import ru.cyvatix.di.ViewModule;
import ru.cyvatix.di.ViewModule_ProvideMainActivityProviderFactory;
import ru.cyvatix.screen.searchform.openjaw.interactor.OpenJawSearchFormInteractor;
import ru.cyvatix.screen.searchform.openjaw.presenter.OpenJawSearchFormPresenter;
import ru.cyvatix.screen.searchform.openjaw.validator.OpenJawSearchParamsValidator;
import ru.cyvatix.screen.searchform.rootsearchform.interactor.CommonSearchViewInteractor;
import ru.cyvatix.screen.searchform.rootsearchform.presenter.SearchFormViewPresenter;
import ru.cyvatix.screen.searchform.rootsearchform.router.SearchFormRouter;
import ru.cyvatix.screen.searchform.simple.interactor.MinPricesInteractor;
import ru.cyvatix.screen.searchform.simple.interactor.SimpleSearchFormInteractor;
import ru.cyvatix.screen.searchform.simple.presenter.SimpleSearchFormPresenter;
import ru.cyvatix.screen.searchform.simple.validator.SimpleSearchParamsValidator;

public final class DaggerSearchFormViewComponent implements SearchFormViewComponent {
  public final ViewModule viewModule;

  public final AppComponent appComponent;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * arguments are set.
   */
  private DaggerSearchFormViewComponent(ViewModule viewModuleParam, AppComponent appComponentParam) {
    this.viewModule = viewModuleParam;
    this.appComponent = appComponentParam;
  }

  public static SearchFormViewComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Wraps the view module's main-activity provider and the application router; a new router is
   * made on each call.
   */
  public final SearchFormRouter getSearchFormRouter() {
    return new SearchFormRouter(ViewModule_ProvideMainActivityProviderFactory.provideMainActivityProvider(viewModule), Preconditions.checkNotNull(appComponent.appRouter(), "Cannot return null from a non-@Nullable component method"));
  }

  public final CommonSearchViewInteractor getCommonSearchViewInteractor() {
    return new CommonSearchViewInteractor(Preconditions.checkNotNull(appComponent.searchParamsStorage(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.deviceDataProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The open-jaw and simple validators are built from the same two application dependencies.
   */
  public final OpenJawSearchParamsValidator getOpenJawSearchParamsValidator() {
    return new OpenJawSearchParamsValidator(Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.searchFormValidatorState(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds its own validator through the getter above instead of sharing one with other callers.
   */
  public final OpenJawSearchFormInteractor getOpenJawSearchFormInteractor() {
    return new OpenJawSearchFormInteractor(Preconditions.checkNotNull(appComponent.searchParamsStorage(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.searchManager(), "Cannot return null from a non-@Nullable component method"), getOpenJawSearchParamsValidator(), Preconditions.checkNotNull(appComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  public final SimpleSearchParamsValidator getSimpleSearchParamsValidator() {
    return new SimpleSearchParamsValidator(Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.searchFormValidatorState(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unlike the open-jaw interactor, this one also takes the device data provider.
   */
  public final SimpleSearchFormInteractor getSimpleSearchFormInteractor() {
    return new SimpleSearchFormInteractor(Preconditions.checkNotNull(appComponent.searchParamsStorage(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.searchManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.deviceDataProvider(), "Cannot return null from a non-@Nullable component method"), getSimpleSearchParamsValidator(), Preconditions.checkNotNull(appComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  public final MinPricesInteractor getMinPricesInteractor() {
    return new MinPricesInteractor(Preconditions.checkNotNull(appComponent.minPricesRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public SearchFormViewPresenter getSearchFormViewPresenter() {
    // The router and common interactor passed here are fresh objects, distinct from those given to
    // the other presenters.
    return new SearchFormViewPresenter(getSearchFormRouter(), getCommonSearchViewInteractor(), Preconditions.checkNotNull(appComponent.rxSchedulers(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public OpenJawSearchFormPresenter getOpenJawSearchFormPresenter() {
    // The argument order must match the OpenJawSearchFormPresenter constructor: open-jaw
    // interactor, common interactor, router, statistics, then performance tracker.
    return new OpenJawSearchFormPresenter(getOpenJawSearchFormInteractor(), getCommonSearchViewInteractor(), getSearchFormRouter(), Preconditions.checkNotNull(appComponent.asAppStatistics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.performanceTracker(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public SimpleSearchFormPresenter getSimpleSearchFormPresenter() {
    // Besides what the open-jaw presenter gets, this presenter also receives a min-prices
    // interactor, the stats preferences repository and the event bus.
    return new SimpleSearchFormPresenter(getSearchFormRouter(), getSimpleSearchFormInteractor(), getCommonSearchViewInteractor(), Preconditions.checkNotNull(appComponent.asAppStatistics(), "Cannot return null from a non-@Nullable component method"), getMinPricesInteractor(), Preconditions.checkNotNull(appComponent.performanceTracker(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.statsPrefsRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Collects the two required inputs. Each setter rejects null at once, and build rejects an input
   * that was never set.
   */
  public static final class Builder implements SearchFormViewComponent.Builder {
    public ViewModule viewModule;

    public AppComponent appComponent;

    private Builder() {
    }

    @Override
    public DaggerSearchFormViewComponent.Builder viewModule(ViewModule viewModuleParam) {
      // A null module fails here with a NullPointerException rather than later in build.
      this.viewModule = Preconditions.checkNotNull(viewModuleParam);
      return this;
    }

    @Override
    public DaggerSearchFormViewComponent.Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    @Override
    public SearchFormViewComponent build() {
      // checkBuilderRequirement throws an IllegalStateException naming the class when its setter
      // was never called; appComponent is checked before viewModule.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      // Each build call returns a separate graph, and nothing is created until a getter is called.
      return new DaggerSearchFormViewComponent(viewModule, appComponent);
    }
  }
}
