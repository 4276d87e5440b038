package app.ui;

import java.util.List;

public final class ObjectListToken extends m4.a_2<List<Object>> {
}
