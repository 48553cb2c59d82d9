/*
 * Acts as a ComponentCreator whose behaviour is chosen by an int kind that is fixed when the
 * object is built. create switches on kind to produce one component. Kinds 0 to 2 and 7 call
 * registrar helpers with the container, kinds 3 to 5 return executors held by ExecutorsRegistrar,
 * and kind 6 returns a shared instance. Kind 8 builds a UserAgentPublisher, and kind 9 and every
 * other value go to FirebaseSessionsRegistrar.
 */
package app.registrar;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentContainer;
import components.ComponentCreator;
import components.LazyValue;

import executors.SharedExecutor;

import java.util.concurrent.ScheduledExecutorService;

import platform.LibraryVersion;
import platform.UserAgentPublisher;
import platform.VersionRegistrar;

public final class ComponentFactory implements ComponentCreator {

    /**
     * Picks the branch in create. Each value from 0 to 9 has its own case, and any other value
     * reaches the final return.
     */
    public final int kind;

    public ComponentFactory(int n) {
        this.kind = n;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (this.kind) {
            case 0: {
                return TransportRegistrar.c(container);
            }
            case 1: {
                return TransportRegistrar.b(container);
            }
            case 2: {
                return TransportRegistrar.a(container);
            }
            case 3: {
                // Kinds 3, 4 and 5 each read a different ExecutorsRegistrar field through get and
                // cast the result to ScheduledExecutorService. The container is not consulted.
                return (ScheduledExecutorService)ExecutorsRegistrar.a.get();
            }
            case 4: {
                return (ScheduledExecutorService)ExecutorsRegistrar.c.get();
            }
            case 5: {
                return (ScheduledExecutorService)ExecutorsRegistrar.b.get();
            }
            case 6: {
                LazyValue<ScheduledExecutorService> lazyExecutor = ExecutorsRegistrar.a;
                return SharedExecutor.INSTANCE;
            }
            case 7: {
                return FirebaseInstallationsRegistrar.a(container);
            }
            case 8: {
                // Gathers every LibraryVersion registered in the container as a set and pairs it
                // with the VersionRegistrar instance.
                return new UserAgentPublisher(container.setOf(LibraryVersion.class), VersionRegistrar.getInstance());
            }
            case 9: {
                return FirebaseSessionsRegistrar.b(container);
            }
        }
         // Every case returns, so only kinds outside 0 to 9 get here.
         return FirebaseSessionsRegistrar.a(container);
    }
}
