package stubs;

/** Lets tests outside package stubs set the store stand-in's paid flag. */
public final class Store {
  private Store() {
  }

  public static void setPaid(boolean paid) {
    BillingStore.paid = paid;
  }
}
