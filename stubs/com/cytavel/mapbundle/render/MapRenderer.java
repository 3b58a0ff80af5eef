package com.cytavel.mapbundle.render;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.ICircle;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.autonavi.amap.mapcore.interfaces.IPolygon;
import com.autonavi.amap.mapcore.interfaces.IPolyline;
import com.cytavel.mapbundle.LocationManager2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for AMap's native (OpenGL) renderer: an in-memory delegate behind the real AMap that keeps
 * the camera, the overlays with what is set on them, and the camera and marker-click listeners.
 */
public class MapRenderer {
    private static final float DEFAULT_ZOOM = 16f;
    private static final Map<AMap, Renderer> RENDERERS = new WeakHashMap<>();

    /** A real AMap over a new in-memory renderer; also gives MapsInitializer the context. */
    public static AMap createMap(Context context) {
        if (context != null) {
            try {
                MapsInitializer.initialize(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Renderer renderer = new Renderer();
        try {
            Constructor<AMap> constructor = AMap.class.getDeclaredConstructor(IAMap.class);
            constructor.setAccessible(true);
            AMap map = constructor.newInstance(proxy(IAMap.class, renderer));
            synchronized (RENDERERS) {
                RENDERERS.put(map, renderer);
            }
            return map;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the map's OnMarkerClickListener as a user's tap on the marker would; false when nobody handles it. */
    public static boolean clickMarker(AMap map, Marker marker) {
        Renderer renderer = renderer(map);
        AMap.OnMarkerClickListener listener = renderer == null ? null : renderer.markerClickListener;
        return listener != null && marker != null && listener.onMarkerClick(marker);
    }

    public static List<Marker> markers(AMap map) {
        return overlays(map, Marker.class);
    }

    public static List<Polygon> polygons(AMap map) {
        return overlays(map, Polygon.class);
    }

    public static List<Circle> circles(AMap map) {
        return overlays(map, Circle.class);
    }

    public static List<Polyline> polylines(AMap map) {
        return overlays(map, Polyline.class);
    }

    private static Renderer renderer(AMap map) {
        synchronized (RENDERERS) {
            return RENDERERS.get(map);
        }
    }

    private static <T> List<T> overlays(AMap map, Class<T> type) {
        List<T> result = new ArrayList<>();
        Renderer renderer = renderer(map);
        if (renderer != null) {
            synchronized (renderer.overlays) {
                for (Object overlay : renderer.overlays) {
                    if (type.isInstance(overlay)) {
                        result.add(type.cast(overlay));
                    }
                }
            }
        }
        return result;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /** Answers the Object methods of a proxy; null when the method is not one of them. */
    private static Object objectMethod(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return args != null && args.length == 1 ? proxy == args[0] : null;
            case "hashCode":
                return method.getParameterCount() == 0 ? System.identityHashCode(proxy) : null;
            case "toString":
                return method.getParameterCount() == 0 ? "MapRenderer@" + System.identityHashCode(proxy) : null;
            default:
                return null;
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == long.class) {
            return 0L;
        } else if (type == int.class) {
            return 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == char.class) {
            return (char) 0;
        }
        return null;
    }

    private static Class<?> boxed(Class<?> type) {
        return type.isPrimitive() ? defaultValue(type).getClass() : type;
    }

    /** The map delegate: camera, overlays and listeners. */
    private static class Renderer implements InvocationHandler {
        final List<Object> overlays = new ArrayList<>();
        CameraPosition camera;
        AMap.OnCameraChangeListener cameraChangeListener;
        AMap.OnMarkerClickListener markerClickListener;
        int nextId;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            Object objectResult = objectMethod(proxy, method, args);
            if (objectResult != null) {
                return objectResult;
            }
            switch (method.getName()) {
                case "getCameraPosition":
                    return camera();
                // Every camera call, animated or not, takes effect at once and calls the
                // callback's onFinish before returning, unlike AMap, which animates over time and
                // calls onFinish only when the animation ends (onCancel if it is interrupted).
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    moveCamera((CameraUpdate) args[0]);
                    Object last = args[args.length - 1];
                    if (last instanceof AMap.CancelableCallback) {
                        ((AMap.CancelableCallback) last).onFinish();
                    }
                    return null;
                case "setOnCameraChangeListener":
                    cameraChangeListener = (AMap.OnCameraChangeListener) args[0];
                    return null;
                case "setOnMarkerClickListener":
                    markerClickListener = (AMap.OnMarkerClickListener) args[0];
                    return null;
                case "addMarker": {
                    Overlay overlay = new Overlay(this, args[0], "Marker");
                    return add(overlay, new Marker(proxy(IMarker.class, overlay)));
                }
                case "addPolygon": {
                    Overlay overlay = new Overlay(this, args[0], "Polygon");
                    return add(overlay, new Polygon(proxy(IPolygon.class, overlay)));
                }
                case "addPolyline": {
                    Overlay overlay = new Overlay(this, args[0], "Polyline");
                    return add(overlay, new Polyline(proxy(IPolyline.class, overlay)));
                }
                case "addCircle": {
                    Overlay overlay = new Overlay(this, args[0], "Circle");
                    return add(overlay, new Circle(proxy(ICircle.class, overlay)));
                }
                case "clear":
                    synchronized (overlays) {
                        overlays.clear();
                    }
                    return null;
                default:
                    // Any other map call does nothing and answers zero, false or null, where AMap
                    // would act or give a real value.
                    return defaultValue(method.getReturnType());
            }
        }

        private Object add(Overlay delegate, Object overlay) {
            delegate.wrapper = overlay;
            synchronized (overlays) {
                overlays.add(overlay);
            }
            return overlay;
        }

        private CameraPosition camera() {
            if (camera == null) {
                LatLng location = LocationManager2.getInstance().getLatLng();
                camera = new CameraPosition(location != null ? location : new LatLng(0, 0), DEFAULT_ZOOM, 0, 0);
            }
            return camera;
        }

        /** Applies a target, zoom-to or zoom-by update, then reports the stop to the camera listener. */
        private void moveCamera(CameraUpdate update) {
            CameraPosition current = camera();
            AbstractCameraUpdateMessage message = update == null ? null : update.getCameraUpdateFactoryDelegate();
            if (message == null) {
                return;
            }
            LatLng target = current.target;
            float zoom = current.zoom;
            if (message.cameraPosition != null) {
                if (message.cameraPosition.target != null) {
                    target = message.cameraPosition.target;
                }
                if (!Float.isNaN(message.cameraPosition.zoom)) {
                    zoom = message.cameraPosition.zoom;
                }
            } else if (message.nowType == AbstractCameraUpdateMessage.Type.zoomBy) {
                zoom += message.amount;
            } else if (message.nowType == AbstractCameraUpdateMessage.Type.newCameraPosition) {
                zoom = message.zoom;
            }
            // Tilt and bearing always become 0 here, whereas AMap keeps them when an update
            // changes only the target or the zoom.
            camera = new CameraPosition(target, zoom, 0, 0);
            AMap.OnCameraChangeListener listener = cameraChangeListener;
            if (listener != null) {
                // The listener hears exactly one change and one finish, synchronously, rather than
                // AMap's series of changes while an animated move runs.
                listener.onCameraChange(camera);
                listener.onCameraChangeFinish(camera);
            }
        }
    }

    /**
     * An overlay delegate (marker, polygon, polyline, circle): a bag of the properties set on it,
     * first filled from its options' getters; remove() takes it off the map.
     */
    private static class Overlay implements InvocationHandler {
        private final Renderer renderer;
        private final Map<String, Object> properties = new HashMap<>();
        private final String id;
        /** The Marker, Polygon, Polyline or Circle that stands on this delegate. */
        Object wrapper;

        Overlay(Renderer renderer, Object options, String kind) {
            this.renderer = renderer;
            this.id = kind + (++renderer.nextId);
            for (Method getter : options.getClass().getMethods()) {
                String key = propertyName(getter.getName());
                if (key != null && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                    try {
                        properties.put(key, getter.invoke(options));
                    } catch (Exception ignored) {
                        // An options getter that fails leaves that property unset.
                    }
                }
            }
        }

        private static String propertyName(String name) {
            if (name.startsWith("get") && name.length() > 3) {
                return name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                return name.substring(2);
            }
            return null;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            Object objectResult = objectMethod(proxy, method, args);
            if (objectResult != null) {
                return objectResult;
            }
            String name = method.getName();
            Class<?> returnType = method.getReturnType();
            switch (name) {
                case "getId":
                    return id;
                case "remove":
                case "destroy":
                    synchronized (renderer.overlays) {
                        renderer.overlays.removeIf(overlay -> overlay == wrapper);
                    }
                    properties.put("Removed", true);
                    return returnType == boolean.class ? true : null;
                case "equalsRemote":
                    return args[0] == proxy;
                case "hashCodeRemote":
                    return System.identityHashCode(proxy);
                default:
                    break;
            }
            if (name.startsWith("set") && args != null && args.length == 1) {
                properties.put(name.substring(3), args[0]);
                return defaultValue(returnType);
            }
            String key = propertyName(name);
            if (key != null && method.getParameterCount() == 0) {
                Object value = properties.get(key);
                if (value != null && boxed(returnType).isInstance(value)) {
                    return value;
                }
            }
            // A getter whose property was never set, or holds a value of another type, gives zero,
            // false or null here, whereas a real AMap overlay reports its actual state.
            return defaultValue(returnType);
        }
    }
}
