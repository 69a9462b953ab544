// The web pages' side of QDStatisticsHybrid: QDStatisticsHybrid.loadJs injects this file, and each
// call becomes a "qdstatistics:{functionName, arguments}" navigation that the app's WebView hands to
// QDStatisticsHybrid.execute. The loader joins the lines and drops whole-line comments, so every
// statement ends with a semicolon.
(function () {
    if (window.QDStatistics) { return; }
    function send(name, args) {
        window.location.href = 'qdstatistics:' + JSON.stringify({ functionName: name, arguments: Array.prototype.slice.call(args) });
    }
    window.QDStatistics = {
        onEvent: function () { send('onEvent', arguments); },
        onPageStart: function () { send('onPageStart', arguments); },
        onPageEnd: function () { send('onPageEnd', arguments); },
        onUserSignIn: function () { send('onUserSignIn', arguments); },
        onUserSignOff: function () { send('onUserSignOff', arguments); }
    };
})();
