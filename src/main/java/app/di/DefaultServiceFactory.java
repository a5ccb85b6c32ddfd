package app.di;

/**
 * A shared factory for a single definition. Each invocation creates a new u3.b_2 from the given
 * scope and parameters.
 */
public final class DefaultServiceFactory extends s2.j_2 implements r2.p_2
{
    public static final DefaultServiceFactory INSTANCE;
    
    static {
        INSTANCE = new DefaultServiceFactory();
    }
    
    public DefaultServiceFactory() {
        super(2);
    }
    
    @Override
    public Object invoke(final Object o, final Object o1) {
        final o4.b_2 scope = (o4.b_2)o;
        final l4.a_2 parameters = (l4.a_2)o1;
        s2.i_2.g(scope, "$this$single");
        s2.i_2.g(parameters, "it");
        return new u3.b_2(null, 1);
    }
}
