/*
 * Builds the submit-enabled mediator when the view model's lazy initializer is first read, passing
 * itself so the mediator can reach the view model through its viewModel field.
 */
package app.register;


public final class InitializerFactory extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final RegisterViewModel viewModel;

    public InitializerFactory(RegisterViewModel registerViewModel) {
        super(0);
        this.viewModel = registerViewModel;
    }

    @Override
    public Object invoke() {
        return new SubmitEnabledLiveData(this);
    }
}
